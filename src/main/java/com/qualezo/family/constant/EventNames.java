/*
 * Holds string keys naming app events, such as location found, VIP opened and login succeeded,
 * which senders and receivers of those events match on.
 */
package com.qualezo.family.constant;

/*
 *   事件名称
 */
public class EventNames {

    //保存提醒位置成功
    public static String saveRemindLocationSuccess="save_remind_Location_success";

    //定位成功
    public static String locationSuccess="Location_success";

    //刷新详情
    public static String refreshDetail = "refresh_detail";
    //开通vip成功
    public static String openVipSuccess = "open_vip_success";

    //显示首页优惠券
    public static String showHomeCoupon = "show_home_coupon";

    public static String loginSuccess = "Login_success";
}
