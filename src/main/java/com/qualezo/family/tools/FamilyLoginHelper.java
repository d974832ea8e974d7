/*
 * Drives the one-tap phone-number login and the work that follows it. startLoginAuth sets the two
 * JVerification page configs and opens the auth page. On code 6000 it passes the returned content
 * as a token to loadUserInfo. Other codes, except 6002, fall back to the normal login page.
 * loadUserInfo stores the user in App.userInfo and then calls loadVipInfo, fetchGuardianCode and
 * checkDiscount, and fetchGuardianCode uploads any locally cached family entries through
 * uploadFamilyCache. These calls share App.userInfo, App.vipUser, the loading dialog and the
 * "cache_family_data" cache entry, and report back through sticky EventBus events.
 */
package com.qualezo.family.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.action.ActionDispatcher;
import com.qualezo.family.bean.AddFamilyResultBean;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.CacheFamilyBean;
import com.qualezo.family.bean.DisCountBean;
import com.qualezo.family.bean.UserInfoBean;
import com.qualezo.family.bean.VipUserBean;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.tools.support.CacheStore;
import com.qualezo.family.tools.support.DebugLog;
import com.qualezo.family.tools.support.LoadingDialogUtil;
import com.qualezo.family.tools.support.ScreenUtil;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.user.view.LoginUserActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamilyLoginHelper {

    /**
     * Sends the whole cached family list as one Gson JSON string. The "cache_family_data" entry is
     * removed and a sticky refresh event posted only on success. On failure nothing happens, so
     * the entries stay cached and the next fetchGuardianCode reads and uploads them again.
     */
    public static void uploadFamilyCache(List<CacheFamilyBean> cacheFamilyBeans) {
        String json = new Gson().toJson(cacheFamilyBeans);
        ApiClient.getInstance()
                .create(ApiService.class)
                .uploadCacheFamily(json, "object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<AddFamilyResultBean>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseBean<AddFamilyResultBean> response) {
                        //清空手机缓存的其他人信息，添加成功
                        CacheStore.remove("cache_family_data");
                        //通知刷新家人数据
                        EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.refreshFamilyType, "1"));
                    }
                });

    }

    /**
     * 关闭登录授权页面
     */
    public static void dismissLoginAuthPage() {
        // The SDK reports the outcome only through this callback, which just logs it, so callers
        // get no result back.
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                Log.e("jverification", "[dismissLoginAuthActivity] code = " + code + " desc = " + content);
            }
        });
    }

    /**
     * Refreshes the coupon flag in UserSession from the server's discount data. The flag is
     * written only when error_code is 0; on any other code or on failure it keeps its earlier
     * value.
     */
    public static void checkDiscount() {
        ApiClient.getInstance()
                .create(ApiService.class)
                .getDiscounts("object", "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<DisCountBean>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        DebugLog.logError(errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean<DisCountBean> response) {
                        if (response.getError_code() == 0) {
                            DisCountBean discountData = response.getData();
                            // Both values must be positive: count 2 with remainExpire 0 gives
                            // false, count 1 with remainExpire 30 gives true.
                            UserSession.setCouponReceived(discountData.getCount() > 0 && discountData.getRemainExpire() > 0);
                        }
                    }
                });
    }

    /**
     * Builds the config whose code-login link sits in the navigation bar; startLoginAuth passes it
     * as the second config to setCustomUIWithConfig. Unlike buildCustomLoginUiConfig, it hides the
     * status bar, uses smaller vertical offsets and sets a privacy Y offset.
     */
    private static JVerifyUIConfig buildLoginUiConfig(Context context) {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setStatusBarHidden(true);
        builder.setSloganHidden(true);
        builder.setSloganOffsetY(145);
        builder.setLogoOffsetY(20);
        builder.setNumFieldOffsetY(110);
        builder.setPrivacyState(true);
        builder.setLogoImgPath("ic_logo");
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("btn_back");
        builder.setNumberColor(0xff222328);
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setLogBtnTextColor(0xffffffff);
        String title = context.getString(R.string.login_local_phone);
        builder.setLogBtnText(title);
        builder.setLogBtnOffsetY(175);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);

        builder.setAppPrivacyColor(0xffBBBCC5, 0xff8998FF);
        builder.setPrivacyText("登录即同意《", "》并授权守护亲人获取本机号码");
        builder.setPrivacyCheckboxHidden(true);

        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(12);
        builder.setPrivacyOffsetX(40);
        builder.setPrivacyOffsetY(18);
        // Places the extra login-by-code text at the top right of the nav bar, 15dp in from the
        // top and right edges.
        RelativeLayout.LayoutParams codeLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        codeLoginParams.setMargins(0, ScreenUtil.dp2px(context, 15), ScreenUtil.dp2px(context, 15), 0);
        codeLoginParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        codeLoginParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.login_by_code));
        tv.setTextColor(Color.parseColor("#9C9C9C"));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_login_vercode);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, which start empty, so
            // without this the icon above the text would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //此为必须写的
            tv.setCompoundDrawablePadding(ScreenUtil.dp2px(6));//设置图片和文字的间距
            tv.setCompoundDrawables(null, drawable, null, null);
        }
        tv.setLayoutParams(codeLoginParams);

        // A click opens LoginUserActivity with from_JVerification set to true in the intent and
        // logs an analytics event.
        builder.addNavControlView(tv, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                Intent intent = new Intent();
                intent.putExtra("from_JVerification", true);
                LoginUserActivity.startWithIntent(context, intent);
                Analytics.logEvent("mobile_verification_code_login_button_click");
            }
        });

        return builder.build();
    }

    /**
     * Builds the config that startLoginAuth passes first to setCustomUIWithConfig. It keeps the
     * status bar, sets larger offsets for logo, number and button (103, 190, 255) and clears the
     * checked image path.
     */
    private static JVerifyUIConfig buildCustomLoginUiConfig(Context context) {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setSloganHidden(true);
        builder.setLogoOffsetY(103);
        builder.setNumFieldOffsetY(190);
        builder.setPrivacyState(true);

        builder.setLogoImgPath("ic_logo");
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("btn_back");
        builder.setCheckedImgPath(null);
        builder.setNumberColor(0xff222328);
        builder.setLogBtnImgPath("selector_btn_normal");
        builder.setLogBtnTextColor(0xffffffff);
        String title = context.getString(R.string.login_local_phone);
        builder.setLogBtnText(title);
        builder.setLogBtnOffsetY(255);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);

        builder.setAppPrivacyColor(0xffBBBCC5, 0xff8998FF);
        builder.setPrivacyText("登录即同意《", "》并授权守护亲人获取本机号码");
        builder.setPrivacyCheckboxHidden(true);

        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(12);
        builder.setPrivacyOffsetX(40);
        RelativeLayout.LayoutParams codeLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Here the link is centered horizontally and placed 360dp below the top of the page, not
        // in the nav bar.
        codeLoginParams.setMargins(0, ScreenUtil.dp2px(context, 360), 0, 0);
        codeLoginParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        codeLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.login_by_code));
        tv.setTextColor(Color.parseColor("#9C9C9C"));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_login_vercode);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //此为必须写的
            tv.setCompoundDrawablePadding(ScreenUtil.dp2px(6));//设置图片和文字的间距
            tv.setCompoundDrawables(null, drawable, null, null);
        }
        tv.setLayoutParams(codeLoginParams);

        // Added as a custom view in the page body rather than as a nav control; the click does the
        // same as in buildLoginUiConfig.
        builder.addCustomView(tv, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                Intent intent = new Intent();
                intent.putExtra("from_JVerification", true);
                LoginUserActivity.startWithIntent(context, intent);
                Analytics.logEvent("mobile_verification_code_login_button_click");
            }
        });

        return builder.build();
    }

    /**
     * 获取守护码，并上传本地缓存的家人
     */
    public static void fetchGuardianCode(String token) {
        // Needs App.userInfo already set, because the success path writes the guardian code into
        // it and reads its id and token; loadUserInfo assigns it before calling this.
        ApiFactory.create(ApiService.class).getGuardianCode(token, "object")
                .compose(RxTransformers.applySchedulers())
                .subscribe(new CommonObserver<BaseHttpResponse<AddFamilyResultBean>>() {
                    @Override
                    public void onSuccess(BaseHttpResponse<AddFamilyResultBean> response) {
                        LoadingDialogUtil.dismiss();
                        AddFamilyResultBean result = response.getData();
                        // The new code goes into memory first and then into the data manager under
                        // the user's id, so both hold the same value.
                        App.userInfo.setGuardian_code(result.getGuardian_code());
                        //更新本地记录
                        UserSession.getDataManager().updateGuardianCode(result.getGuardian_code(), App.userInfo.getId());
                        //检查手机是否有缓存在列表中,有就添加到服务器
                        List<CacheFamilyBean> cacheFamilyBeans = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
                        // An empty list skips the upload; in that case loadUserInfo has already
                        // posted the refresh event itself.
                        if (cacheFamilyBeans.size() > 0) {
                            for (CacheFamilyBean cacheFamilyBean : cacheFamilyBeans) {
                                // Each entry is stamped with App.userInfo's token and guardian
                                // code, not with the token parameter.
                                cacheFamilyBean.setToken(App.userInfo.getToken());
                                cacheFamilyBean.setGuardianCode(App.userInfo.getGuardian_code());
                            }
                            uploadFamilyCache(cacheFamilyBeans);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LoadingDialogUtil.dismiss();
                    }
                });
    }

    /**
     * Exchanges the one-tap token for the user's profile. On success App.userInfo is assigned
     * first because fetchGuardianCode reads it. Then the token is saved under "TOKEN", the push
     * alias is set to the mobile number and the user is saved locally. The loading dialog from
     * startLoginAuth is dismissed here only on failure; on success, loadVipInfo and
     * fetchGuardianCode dismiss it when they finish.
     */
    private static void loadUserInfo(String token) {
        ApiFactory.create(ApiService.class).loginByToken(token)
                .compose(RxTransformers.applySchedulers()).subscribe(new CommonObserver<BaseHttpResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseHttpResponse<UserInfoBean> response) {
                //缓存到App的内存
                UserInfoBean userInfoBean = response.getData();
                App.userInfo = userInfoBean;
                //postNormal userInfo to EventBus
                EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.userInfoBaseType, userInfoBean));
                // Both calls take the token from the returned profile, not the one-tap token
                // passed in.
                loadVipInfo(userInfoBean.getToken());
                fetchGuardianCode(userInfoBean.getToken());
                //存入本地存储
                SpUtil.putString("TOKEN", userInfoBean.getToken());
                //使用手机号码来作为唯一标识
                JPushInterface.setAlias(App.appContext, 0, userInfoBean.getMobile());
                UserSession.getDataManager().saveUserInfo(userInfoBean);
                //检查手机是否有缓存在列表中，没有就通知刷新
                List<CacheFamilyBean> cacheFamilyBeans = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
                // When cached entries exist, uploadFamilyCache posts the refresh event after they
                // reach the server, so it is posted here only for an empty cache.
                if (cacheFamilyBeans.size() <= 0) {
                    EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.refreshFamilyType, "1"));
                }
                //login success post event
                LiveEventBus.get(EventNames.loginSuccess).post("");
                ActionDispatcher.Companion.getInstance().doCall();

                // Runs last and refreshes the coupon flag for the user who just logged in.
                checkDiscount();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Fetches VIP status for the token. When data is present, it keeps the data in App.vipUser,
     * posts it as a sticky event and saves its JSON under "vip_info_json". A null data field
     * leaves all of these unchanged, but the loading dialog is dismissed on every outcome.
     */
    public static void loadVipInfo(String token) {
        ApiFactory.create(ApiService.class).queryVipInfo(
                        token, "object")
                .compose(RxTransformers.applySchedulers())
                .subscribe(new CommonObserver<BaseHttpResponse<VipUserBean>>() {
                    @Override
                    public void onSuccess(BaseHttpResponse<VipUserBean> response) {
                        LoadingDialogUtil.dismiss();
                        if (response.getData() != null) {
                            VipUserBean vipUser = response.getData();
                            App.vipUser = vipUser;
                            EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.vipUserBaseType, vipUser));
                            SpUtil.putString("vip_info_json", new Gson().toJson(vipUser));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LoadingDialogUtil.dismiss();
                    }
                });
    }

    /**
     * 弹一键登录框
     */
    public static void startLoginAuth(Context context) {
        // The loading dialog covers SDK start-up and is dismissed as soon as any result arrives;
        // code 6000 reopens it for the profile request.
        LoadingDialogUtil.show(context);
        JVerificationInterface.setCustomUIWithConfig(FamilyLoginHelper.buildCustomLoginUiConfig(context), FamilyLoginHelper.buildLoginUiConfig(context));
        JVerificationInterface.loginAuth(context, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                DebugLog.logErrorWithTag("jverification", "onResult: code=" + code + ",operator=" + operator);
                String message = "operator=" + operator + ",code=" + code + "\ncontent=" + content;
                LoadingDialogUtil.dismiss();
                // 6000 is the only success path: content is used as the token for loginByToken.
                if (code == 6000) {
                    LoadingDialogUtil.show(context);
                    FamilyLoginHelper.loadUserInfo(content);
                    DebugLog.logErrorWithTag("jverification", "onResult: loginSuccess");
                } else if (code != 6002) {
                    DebugLog.logErrorWithTag("jverification", "onResult: loginError");
                    logLoginError(code, content);
                    UserSession.openLoginPage(context);
                }
            }
        });
    }

    /**
     * Replaces the SDK content with a fixed Chinese description for the six listed codes before
     * logging. Code 2005, for example, logs the timeout text, while code 9999 logs the content
     * unchanged.
     */
    private static void logLoginError(int code, String msg) {
        if (code == 2003) {
            msg = "网络连接不通";
        } else if (code == 2005) {
            msg = "请求超时";
        } else if (code == 2016) {
            msg = "当前网络环境不支持认证";
        } else if (code == 2010) {
            msg = "未开启读取手机状态权限";
        } else if (code == 6001) {
            msg = "获取loginToken失败";
        } else if (code == 6006) {
            msg = "预取号结果超时，需要重新预取号";
        }
        Log.e("jverification_msg", msg);
    }
}
