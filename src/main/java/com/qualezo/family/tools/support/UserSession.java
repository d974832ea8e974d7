package com.qualezo.family.tools.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.bean.VipUserBean;
import com.qualezo.family.tools.FamilyLoginHelper;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.user.view.LoginUserActivity;

import java.lang.ref.WeakReference;

import cn.jpush.android.api.JPushInterface;

/**
 * The signed-in user, read from App.userInfo/App.vipUser and the stored TOKEN and vip_info_json.
 */
public class UserSession {
    private static final String KEY_COUPON_RECEIVED = "coupon_received";

    private static WeakReference<Activity> boundActivity = new WeakReference<>(null);

    public static boolean isAgreementAgreed() {
        return (Boolean) SpUtil.get("agreement_agree", false);
    }

    public static String getToken() {
        if (App.userInfo != null && !TextUtils.isEmpty(App.userInfo.getToken())) {
            return App.userInfo.getToken();
        }
        return (String) SpUtil.get("TOKEN", "");
    }

    public static boolean isLoggedIn() {
        return App.userInfo != null;
    }

    public static String getUserId() {
        return App.userInfo == null ? "" : App.userInfo.getId();
    }

    public static String getNickname() {
        return App.userInfo == null ? "" : App.userInfo.getUser_nickname();
    }

    public static String getMobile() {
        return App.userInfo == null ? "" : App.userInfo.getMobile();
    }

    /**
     * App.vipUser when loaded, otherwise the stored vip_info_json; null when neither exists.
     */
    public static VipUserBean getVipInfo() {
        if (App.vipUser != null) {
            return App.vipUser;
        }
        String json = (String) SpUtil.get("vip_info_json", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, VipUserBean.class);
    }

    /**
     * Status 0 and 2 are active memberships; 3 is expired.
     */
    public static boolean isVip() {
        VipUserBean vipInfo = getVipInfo();
        return vipInfo != null && (vipInfo.getStatus() == 0 || vipInfo.getStatus() == 2);
    }

    public static void setCouponReceived(boolean received) {
        SpUtil.put(KEY_COUPON_RECEIVED, received);
    }

    public static boolean isCouponReceived() {
        return (Boolean) SpUtil.get(KEY_COUPON_RECEIVED, false);
    }

    /**
     * The main screen, used to open the login pages when a caller has no Activity of its own.
     */
    public static void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
    }

    public static boolean checkLoginOrRedirect(Context context) {
        return checkLoginOrRedirect(context, true);
    }

    /**
     * True when logged in. Otherwise opens login and answers false: the one-click page when
     * oneClick is set (it falls back to the SMS page itself), else the SMS-code page.
     */
    public static boolean checkLoginOrRedirect(Context context, boolean oneClick) {
        if (isLoggedIn()) {
            return true;
        }
        if (oneClick) {
            FamilyLoginHelper.startLoginAuth(pageContext(context));
        } else {
            openLoginPage(context);
        }
        return false;
    }

    public static void openLoginPage(Context context) {
        LoginUserActivity.start(pageContext(context));
    }

    private static Context pageContext(Context context) {
        Activity activity = boundActivity.get();
        if (!(context instanceof Activity) && activity != null && !activity.isFinishing()) {
            return activity;
        }
        return context;
    }

    public static void logout(Context context) {
        App.userInfo = null;
        App.vipUser = null;
        CacheStore.remove("TOKEN");
        CacheStore.remove("vip_info_json");
        CacheStore.remove(KEY_COUPON_RECEIVED);
        getDataManager().clearUserInfo();
    }

    public static void logoutAndUnbindPush(Context context) {
        logout(context);
        JPushInterface.deleteAlias(context.getApplicationContext(), 0);
    }

    public static UserInfoDao getDataManager() {
        return new UserInfoDao(App.appContext);
    }

    public static RequestOptions getImageOptions() {
        return new RequestOptions().placeholder(R.mipmap.default_user_icon).error(R.mipmap.default_user_icon);
    }
}
