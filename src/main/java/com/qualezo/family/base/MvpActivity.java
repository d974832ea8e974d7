/*
 * Base for activities driven by a presenter. The subclass supplies the presenter through
 * createPresenter; it is attached before the base onCreate runs, then disposed, detached and
 * released in onDestroy. A single loading dialog is created on demand and shared by showLoading
 * and hideLoading.
 */
package com.qualezo.family.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qualezo.family.base.presenter.BasePresenter;
import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.tools.dialogUtil.LoadingDialog;

public abstract class MvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {
    protected T presenter;
    public LoadingDialog loadingDialog;
    protected abstract T createPresenter();

    @Override
    public void showError(int errorCode) {
    }


    @Override
    public void showLoading() {
        // hideLoading discards the dialog, so each show cycle builds a fresh one, and the
        // isShowing check stops overlapping calls from showing it twice.
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog.Builder(this).create();
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {

        if (loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, so code reached from the
        // base onCreate can already use it.
        this.presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing would outlive its window.
        hideLoading();
        if(presenter != null){
            presenter.dispose();//解除订阅
            presenter.detach();
            presenter=null;
        }
    }

}
