package com.qualezo.family.login.presenter;

import com.qualezo.family.tools.callback.ResultListener;

/**
 * 描述：登录界面
 */
public interface LoginPresenter extends ResultListener {

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    void sendCode(String mobile);

    /**
     * 验证码登录
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    void login(String mobile, String code);

}
