/*
 * Keeps remote app configuration in the SPUtils key-value store and answers feature questions from
 * it. syncVersionControl and syncSystemConfig fetch the shop control list and the system config
 * when a network is connected. They store the results as JSON under "key_version_control",
 * "sys_config" and "out_vip_guide_info", and they ignore failures, so earlier values stay in
 * place. The getters and checks parse that stored JSON with Gson again on every call. The control
 * entry with code "12" whose channel list holds this install's channel gates the VIP entry and the
 * start permission, and showVipGuide uses the guide info and the user session to decide whether to
 * open the VIP guide screen.
 */
package com.qualezo.family.tools.support;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qualezo.family.App;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.CacheFamilyBean;
import com.qualezo.family.bean.ConfigBean;
import com.qualezo.family.bean.ConfigInfoBean;
import com.qualezo.family.bean.ControlBean;
import com.qualezo.family.bean.ControlListBean;
import com.qualezo.family.bean.DisplayInfoBean;
import com.qualezo.family.bean.ShopControlBean;
import com.qualezo.family.bean.VipGuideBean;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.home.view.FamilyHomeFragment;
import com.qualezo.family.scene.VipGuideActivity;
import com.qualezo.family.tools.ClientType;

import java.util.Arrays;
import java.util.List;

public class AppConfigUtil {

    /**
     * Parses the cached control list and returns the first entry whose code is "12". It returns
     * null when nothing is cached, when the list is absent, or when no entry matches.
     */
    private static ControlBean getVersionControl2() {
        String value = SPUtils.getInstance().getString("key_version_control");
        ControlBean control12 = null;
        if (!TextUtils.isEmpty(value)) {
            ControlListBean controlList = new Gson().fromJson(value, ControlListBean.class);
            List<ControlBean> controlList2 = controlList.getVersionControl();
            if(controlList2 == null){
                return null;
            }
            for (ControlBean control2 : controlList2) {
                if(control2.getCode().equals(12+"")){
                    control12 = control2;
                    break;
                }
            }
        }
        return control12;
    }

    /**
     * The entry from getVersionControl2 must also be open, and its comma-separated channel string
     * must contain this install's channel exactly. For example, "c1,c2" matches "c2", but "c1, c2"
     * splits into " c2" and does not.
     */
    public static ControlBean getAvailableControl(Context context){
        ControlBean controlBean2 = getVersionControl2();
        if(controlBean2 != null && controlBean2.isOpen()){
            List<String> chinnelList = Arrays.asList(controlBean2.getChannel().split(","));
            if(controlBean2.getCode().equals(12+"") && chinnelList.contains(ChannelUtil.getChannel(context))){
                return controlBean2;
            }
        }
        return null;
    }

    /**
     * Returns the display info stored by syncSystemConfig, or null when none is stored.
     */
    public static DisplayInfoBean getDisplayInfo(){
        String data = SPUtils.getInstance().getString("sys_config");
        if(!TextUtils.isEmpty(data)){
            DisplayInfoBean displayInfoBean = new Gson().fromJson(data,DisplayInfoBean.class);
            return displayInfoBean;
        }
        return null;
    }

    /**
     * Returns the VIP guide info stored by syncSystemConfig, or null when none is stored.
     */
    public static VipGuideBean getVipGuideInfo(){
        String data = SPUtils.getInstance().getString("out_vip_guide_info");
        if(!TextUtils.isEmpty(data)){
            VipGuideBean vipGuideBean = new Gson().fromJson(data, VipGuideBean.class);
            return vipGuideBean;
        }
        return null;
    }

    /**
     * 同步商店配置
     */
    public static void syncVersionControl(){
        // When offline the request is skipped entirely, and nothing here retries it later.
        if(NetworkUtil.isNetworkConnected(App.appContext)){
            ApiFactory.create(ApiService.class)
                    .getShopControl("object")
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new CommonObserver<BaseHttpResponse<ShopControlBean>>() {
                        @Override
                        public void onSuccess(BaseHttpResponse<ShopControlBean> result) {
                            // Only a response with both data and a value replaces the cached list,
                            // so an empty response keeps the previous list.
                            if(result.getData() != null && result.getData().getValue() != null){
                                ControlListBean controlListBean = result.getData().getValue();
                                String data = new Gson().toJson(controlListBean);
                                SPUtils.getInstance().put("key_version_control", data);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * 同步系统配置
     */
    public static void syncSystemConfig(){
        // Offline calls do nothing, as in syncVersionControl.
        if(NetworkUtil.isNetworkConnected(App.appContext)){
            ApiFactory.create(ApiService.class)
                    .getSysConfig("help_sys_config")
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new CommonObserver<BaseHttpResponse<ConfigBean>>() {
                        @Override
                        public void onSuccess(BaseHttpResponse<ConfigBean> result) {
                            if(result.getData() != null && result.getData().getValue() != null){
                                ConfigInfoBean config = result.getData().getValue();
                                DisplayInfoBean displayInfoBean = config.getDisplayInfo();
                                VipGuideBean vipGuideInfoBean = config.getVipGuideInfo();
                                Gson gson = new Gson();
                                // Each part is written only when it is present. A response without
                                // VIP guide info still updates the display info and leaves the old
                                // guide JSON untouched.
                                if(displayInfoBean != null){
                                    SPUtils.getInstance().put("sys_config", gson.toJson(displayInfoBean));
                                }
                                if(vipGuideInfoBean != null){
                                    SPUtils.getInstance().put("out_vip_guide_info", gson.toJson(vipGuideInfoBean));
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        }
    }

    /**
     * 是否显示会员入口
     */
    public static boolean shouldShowVip(){
        // With no cached control list the VIP entry defaults to visible. Otherwise it is hidden
        // only when the matching control has a non-zero showVip flag.
        String versionControl = SPUtils.getInstance().getString("key_version_control");
        if(TextUtils.isEmpty(versionControl)){
            return true;
        }else{
            ControlBean controlBean = getAvailableControl(App.appContext);
            if(controlBean != null && controlBean.getShowVip() != 0){
                return false;
            }else{
                return true;
            }
        }
    }

    /**
     * 是否有启动权限
     */
    public static boolean hasStartPermission(){
        // This uses the opposite default to shouldShowVip: with no cached control data the
        // permission is denied. It is granted only when the matching control sets startPermission
        // to a non-zero value.
        String versionControl = SPUtils.getInstance().getString("key_version_control");
        if(TextUtils.isEmpty(versionControl)){
            return false;
        }else{
            ControlBean controlBean = getAvailableControl(App.appContext);
            if(controlBean != null && controlBean.getStartPermission() != 0){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * VIP引导位置是否允许出现
     */
    public static boolean isVipGuideCodeAllowed(){
        // Stored guide info that is missing blocks the guide, and an empty code string allows it.
        // Otherwise a "12" among the comma-separated codes blocks it: "5,12" gives false and
        // "5,13" gives true.
        VipGuideBean vipGuideBean = getVipGuideInfo();
        if(vipGuideBean == null)
            return false;
        String allowedCodes = vipGuideBean.getCode();
        if(allowedCodes == null || TextUtils.isEmpty(allowedCodes)){
            return true;
        }else{
            String[] codes = allowedCodes.split(",");
            for (String code: codes) {
                if("12".equals(code)){
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 显示VIP引导页
     */
    public static void showVipGuide(){
        // The guide needs a client type other than 1, a user who is not VIP, and a passing
        // isVipGuideCodeAllowed check.
        if(ClientType.getClientType() != 1 && UserSession.isVip() == false && isVipGuideCodeAllowed()){
            // 取家庭
            List<CacheFamilyBean> list = CacheStore.getList("cache_family_data",CacheFamilyBean.class);
            // The family name defaults to the name of the last cached family entry, or stays empty
            // when the cache list is empty.
            String familyName = "";
            if(list.size() > 0){
                familyName = list.get(list.size() - 1).getFamilyName();
            }
            // The home screen's last family name overrides it unless it is empty or the self row "我自己".
            if(!TextUtils.isEmpty(FamilyHomeFragment.lastFamilyName) && !FamilyHomeFragment.lastFamilyName.equals("我自己")){
                familyName = FamilyHomeFragment.lastFamilyName;
            }

            // Logged-out users never reach the guide. Logged-in users reach it unless they have
            // neither a family name nor a received coupon.
            if(UserSession.isLoggedIn()){
                boolean hasCoupon = UserSession.isCouponReceived();
                //判断是否登录，是否领取过优惠券
                if(TextUtils.isEmpty(familyName) && !hasCoupon){
                    //没有家庭，没有领取优惠券，不显示VIP引导
                    return;
                }
                DebugLog.logErrorWithTag("VipGuide", "准备展示");
                //展示VIP引导页面
                VipGuideActivity.Companion.start(App.appContext,familyName, true);
            }
        }
    }
}
