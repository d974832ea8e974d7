/*
 * Requests a login code for a number, then logs in with it.
 */
package com.qualezo.family.login.model;

public interface LoginModel {

    void sendCode(String mobile);

    void login(String mobile, String code);
}
