/*
 * Sends the two login requests through the shared ApiService, running them on the io scheduler and
 * delivering results on the main thread to the LoginPresenter it was built with. Each success
 * carries a fixed tag string, so the presenter can tell the code request from the login.
 */
package com.qualezo.family.login.model;

import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.base.ResponseObserver;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.UserInfoBean;
import com.qualezo.family.login.presenter.LoginPresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModelImpl implements LoginModel {

    /**
     * This is the presenter that created this model, so results loop back into it.
     */
    private LoginPresenter callback;

    public LoginModelImpl(LoginPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void sendCode(String mobile) {
        // The mobile is sent as given, because LoginPresenterImpl checks it before calling.
        ApiClient.getInstance()
                .create(ApiService.class)
                .sendCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onFailure(int status, String message) {
                        callback.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean o) {
                        callback.onSuccess(o, "获得验证码");
                    }
                });
    }

    @Override
    public void login(String mobile, String code) {
        // "object" is the response-shape argument, and the typed observer delivers a UserInfoBean.
        ApiClient.getInstance()
                .create(ApiService.class)
                .loginByCode(mobile, code,"object")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<UserInfoBean>() {
                    @Override
                    public void onFailure(int status, String message) {
                        callback.onFailure(status, message);
                    }

                    @Override
                    public void onSuccess(BaseBean<UserInfoBean> o) {
                        callback.onSuccess(o, "验证码登录");
                    }
                });
    }

}
