/*
 * Holds string keys for event types covering family, user and help-contact changes, plus location
 * requests and avatar updates. Senders and receivers compare against these shared values, so both
 * sides must use the same field, and two fields with the same text would be indistinguishable.
 */
package com.qualezo.family.constant;

public class EventTypes {

    //刷新家庭
    public static String refreshFamilyType="refresh_family_type";
    //退出登录
    public static String logoutUserType="logout_user_type";
    //修改家庭成员备注
    public static String updateFamilyMarkType="update_family_mark_type";
    //当前用户vip信息
    public static String vipUserBaseType="vip_user_base_type";
    //用户个人信息
    public static String userInfoBaseType="user_info_base_type";
    //添加求助人type
    public static String addHelpContactType="add_help_contact_type";
    //修改求助人type
    public static String updateHelpContactType="update_help_contact_type";
    //删除求助人type
    public static String deleteHelpContactType="delete_help_contact_type";
    //解绑某个家庭成员type
    public static String unbindFamilyType="unbind_family_type";
    //获取定位
    public static String getLocation = "get_location";
    //更新用户的头像
    public static String updateUserHeadType = "update_user_head_type";

}
