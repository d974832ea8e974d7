/*
 * Checks login input, turns on the loading state and hands valid requests to a LoginModelImpl. The
 * model reports back through this object's onSuccess and onFailure, which forward to the view and
 * then clear loading. Invalid input shows a centered toast and sends nothing.
 */
package com.qualezo.family.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.guarding.relatives.R;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.login.model.LoginModel;
import com.qualezo.family.login.model.LoginModelImpl;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;

public class LoginPresenterImpl implements LoginPresenter {

    private BaseView view;
    private LoginModel model;
    private Context context;

    public LoginPresenterImpl(BaseView view, Context context) {
        this.view = view;
        // Passing this makes the presenter the model's callback, so the two hold references to
        // each other.
        this.model = new LoginModelImpl(this);
        this.context = context;
    }

    @Override
    public void onFailure(int status, String message) {
        view.onFailure(status, message);
        // Loading is cleared after the view callback, on both the success and failure paths.
        view.setLoading(false);
    }

    @Override
    public void onSuccess(Object result, String message) {
        view.onSuccess(result, message);
        view.setLoading(false);
    }

    @Override
    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_phone_hint));
            return;
        }

        if (!StatusBarHelper.isPhoneNumber(mobile)) {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_not_phone_hint));
            return;
        }

        view.showLoading();
        view.setLoading(true);

        model.sendCode(mobile);
    }

    @Override
    public void login(String mobile, String code) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_phone_hint));
            return;
        }
        // Unlike sendCode, login checks only that both values are non-empty, not the phone format.
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showCenteredShortToast(context.getString(R.string.input_code_hint));
            return;
        }

        view.showLoading();
        view.setLoading(true);

        model.login(mobile, code);
    }
}
