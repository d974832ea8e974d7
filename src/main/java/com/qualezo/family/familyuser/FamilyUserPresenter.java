/*
 * Validates input, puts the BaseView into loading state and hands each request to a ProfileApiImpl
 * created with this presenter as its callback. Results come back through onFailure and onSuccess
 * here, which forward to the BaseView and clear the loading flag, so every request that set
 * loading must end in one of them. It also builds two local FamilyUserBean placeholders, the self
 * one filled from a cached location.
 */
package com.qualezo.family.familyuser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.LocationUploadRequest;
import com.qualezo.family.profile.api.ProfileApi;
import com.qualezo.family.profile.api.ProfileApiImpl;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.support.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FamilyUserPresenter implements FamilyUserView {

    private BaseView baseView;
    private ProfileApi profileApi;
    private Context context;

    public FamilyUserPresenter(BaseView baseView, Context context) {
        this.baseView = baseView;
        // Passing this routes every ProfileApiImpl result back through onFailure and onSuccess
        // below.
        this.profileApi = new ProfileApiImpl(this);
        this.context = context;
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        baseView.onFailure(errorNo, errorMsg);
        baseView.setLoading(false);
    }

    @Override
    public void onSuccess(Object object, String msg) {
        baseView.onSuccess(object, msg);
        baseView.setLoading(false);
    }

    /**
     * Both placeholders use id "0"; this one is flagged special and gets no position, while the
     * self entry is not special. The date is the creation moment formatted as yyyy-MM-dd HH:mm:ss
     * in the device's default time zone.
     */
    @Override
    public FamilyUserBean getDefaultFamilyUser() {
        FamilyUserBean familyUserBean = new FamilyUserBean();
        familyUserBean.setFamily_name("家人");
        familyUserBean.setId("0");
        familyUserBean.setSpecial(true);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        familyUserBean.setDate(format.format(date));
        return familyUserBean;
    }

    @Override
    public FamilyUserBean getSelfFamilyUser() {
        FamilyUserBean familyUserBean = new FamilyUserBean();
        familyUserBean.setFamily_name("我自己");
        familyUserBean.setId("0");
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        familyUserBean.setDate(format.format(date));
        familyUserBean.setPosition("暂未获得位置");
        // The cached value is JSON of a LocationUploadRequest. An empty string or a null parse
        // leaves the default position text and unset coordinates, while malformed JSON makes Gson
        // throw out of this method.
        String firstCache = (String) SpUtil.get("first_location", "");
        if (!TextUtils.isEmpty(firstCache)) {
            LocationUploadRequest uploadRequest = new Gson().fromJson(firstCache, LocationUploadRequest.class);
            if (uploadRequest != null) {
                familyUserBean.setPosition(uploadRequest.getPosition());
                familyUserBean.setLongitude(uploadRequest.getLongitude());
                familyUserBean.setLatitude(uploadRequest.getLatitude());
            }
        }
        return familyUserBean;
    }

    @Override
    public void getVersion(String version) {
        baseView.showLoading();
        baseView.setLoading(true);
        profileApi.getVersion(version);
    }

    @Override
    public void uploadFile(String file, String user_id) {
        baseView.showLoading();
        baseView.setLoading(true);
        profileApi.uploadFile(file, user_id);
    }

    /**
     * Mode 1 means nickname, and any other mode is an avatar update, matching the branch in
     * ProfileApiImpl. An empty value shows a mode-specific prompt and returns before loading is
     * shown, so no request is sent.
     */
    @Override
    public void updateUserInfo(String userId, String value, int mode) {
        if (TextUtils.isEmpty(value)) {
            if (mode == 1) {
                ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_nick_str));
            } else {
                ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.input_head_str));
            }
            return;
        }
        // Only nicknames are compared with the cached user's one; an unchanged avatar value is
        // still sent.
        if (mode == 1 && App.userInfo != null && value.equals(App.userInfo.getUser_nickname())) {
            ToastUtils2.showCenteredShortToast(context.getResources().getString(R.string.no_update));
            return;
        }
        baseView.showLoading();
        baseView.setLoading(true);
        profileApi.updateUserInfo(userId, value, mode);
    }

    /**
     * Loading state is not touched here; ProfileApiImpl stores this result itself, and it never
     * reaches onSuccess or onFailure.
     */
    @Override
    public void queryRefundStatus() {
        profileApi.queryRefundStatus();
    }

    @Override
    public void logout() {
        baseView.showLoading();
        baseView.setLoading(true);
        profileApi.logout();
    }

    @Override
    public void cancelAccount() {
        baseView.showLoading();
        baseView.setLoading(true);
        profileApi.cancelAccount();
    }

    @Override
    public void queryCancelled() {
        baseView.showLoading();
        baseView.setLoading(true);
        profileApi.queryCancelled();
    }

    /**
     * No loading state is set. A failure is only logged by ProfileApiImpl, while success still
     * reaches onSuccess and so calls setLoading(false).
     */
    @Override
    public void getDiscounts() {
        profileApi.getDiscounts();
    }
}
