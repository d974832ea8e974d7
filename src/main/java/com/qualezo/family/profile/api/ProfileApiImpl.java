/*
 * Sends each profile request to ApiService, subscribing on the io scheduler and observing on the
 * Android main thread, then forwards the outcome to a FamilyUserView. Success passes the whole
 * BaseBean plus a fixed label as msg, which FamilyUserPresenter hands unchanged to its BaseView;
 * failure passes the error number and message. The refund status query stores its result in SpUtil
 * and ignores failure, and the discount query only logs failure. Token-based calls read
 * App.userInfo, so it must be non-null when they run.
 */
package com.qualezo.family.profile.api;

import com.qualezo.family.App;
import com.qualezo.family.base.CommonObserver;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseHttpResponse;
import com.qualezo.family.bean.DisCountBean;
import com.qualezo.family.bean.RefundAppayBean;
import com.qualezo.family.bean.UpdateUserInfoBean;
import com.qualezo.family.bean.VersionBean;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.api.RxTransformers;
import com.qualezo.family.familyuser.FamilyUserView;
import com.qualezo.family.tools.support.DebugLog;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileApiImpl implements ProfileApi {

    /**
     * Receives every result; because of observeOn, its callbacks run on the main thread.
     */
    private FamilyUserView view;

    public ProfileApiImpl(FamilyUserView view) {
        this.view = view;
    }

    /**
     * Passes the version string with a fixed "object" argument. The BaseBean of VersionBean goes
     * to the view without being opened.
     */
    @Override
    public void getVersion(String version) {
        ApiClient.getInstance().getService(ApiService.class).getVersion(version, "object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<VersionBean>() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        view.onFailure(errorNo, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean<VersionBean> response) {
                        view.onSuccess(response, "获得版本信息");
                    }
                });
    }

    /**
     * Builds a multipart upload from the path. The same RequestBody is sent both as its own
     * argument and inside the part named pic, which carries the file's name.
     */
    @Override
    public void uploadFile(String file, String userId) {
        File image = new File(file);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        MultipartBody.Part body = MultipartBody.Part.createFormData("pic", image.getName(), requestFile);
        ApiClient.getInstance().getService(ApiService.class).uploadFile(requestFile, body, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        view.onFailure(errorNo, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean<String> response) {
                        view.onSuccess(response, "上传文件");
                    }
                });
    }

    @Override
    public void updateUserInfo(String userId, String value, int mode) {
        // Only mode 1 selects the nickname endpoint. Every other mode, for example 0 or 2, sends
        // the same value to the avatar endpoint, and each branch reports under its own label.
        if (mode == 1) {
            ApiClient.getInstance().getService(ApiService.class).updateNickname(userId, value, "object")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<UpdateUserInfoBean>() {
                        @Override
                        public void onFailure(int errorNo, String errorMsg) {
                            view.onFailure(errorNo, errorMsg);
                        }

                        @Override
                        public void onSuccess(BaseBean<UpdateUserInfoBean> response) {
                            view.onSuccess(response, "修改用户昵称");
                        }
                    });
        } else {
            ApiClient.getInstance().getService(ApiService.class).updateAvatar(userId, value, "object")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<UpdateUserInfoBean>() {
                        @Override
                        public void onFailure(int errorNo, String errorMsg) {
                            view.onFailure(errorNo, errorMsg);
                        }

                        @Override
                        public void onSuccess(BaseBean<UpdateUserInfoBean> response) {
                            view.onSuccess(response, "修改用户头像");
                        }
                    });
        }
    }

    @Override
    public void queryRefundStatus() {
        // This calls the refund endpoint with action "look" and the other fields blank.
        // FamilyMemberPresenter.applyRefund sends an empty action there instead.
        ApiFactory.create(ApiService.class)
                .requestFamilyMember(UserSession.getToken(), "", "look", "", "")
                .compose(RxTransformers.applySchedulers())
                .subscribe(new CommonObserver<BaseHttpResponse<RefundAppayBean>>() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<RefundAppayBean> response) {
                        // Stores the status field of the response data under the vip_refund key,
                        // so a null data object would throw here. Failure is ignored, so any
                        // previously stored status stays.
                        SpUtil.put("vip_refund", response.getData().status);
                    }
                });
    }

    @Override
    public void logout() {
        // App.userInfo supplies the token, so it must be set before logout. The token is not
        // cleared here.
        ApiClient.getInstance().getService(ApiService.class).logout(App.userInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        view.onFailure(errorNo, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean<String> response) {
                        view.onSuccess(response, "登出用户");
                    }
                });
    }

    @Override
    public void cancelAccount() {
        // Uses the raw ResponseObserver, so the response reaches the view as an untyped BaseBean.
        ApiClient.getInstance().getService(ApiService.class).cancelAccount(App.userInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        view.onFailure(errorNo, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean response) {
                        view.onSuccess(response, "注销账号");
                    }
                    });
    }

    @Override
    public void queryCancelled() {
        // Reports the server's String payload for the cancelled-state query under its own label.
        ApiClient.getInstance().getService(ApiService.class).queryCancelled(App.userInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        view.onFailure(errorNo, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean<String> response) {
                        view.onSuccess(response, "是否注销过");
                    }
                });
    }

    @Override
    public void getDiscounts() {
        // Fetches with the fixed arguments "object" and "all". Failure is logged through DebugLog
        // only, so the view's onFailure is never called for discounts.
        ApiClient.getInstance().getService(ApiService.class).getDiscounts("object", "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<DisCountBean>() {
                    @Override
                    public void onFailure(int errorNo, String errorMsg) {
                        DebugLog.logError("获取我的优惠券 报错:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseBean<DisCountBean> response) {
                        view.onSuccess(response, "获取我的优惠券");
                    }
                });
    }
}
