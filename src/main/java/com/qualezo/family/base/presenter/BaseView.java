/*
 * Declares the loading and error callbacks that a presenter forwards to its screen.
 */
package com.qualezo.family.base.presenter;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(int error_code);
}
