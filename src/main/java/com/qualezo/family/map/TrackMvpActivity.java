/*
 * Base for map activities that pair with a presenter. onCreate gets a presenter from the subclass
 * through createPresenter and attaches this activity as its view, and onDestroy disposes, detaches
 * and drops it. It also implements the loading part of BaseView with one lazily built
 * LoadingDialog, and offers setThrottledClick to collapse rapid repeated clicks into one action.
 */
package com.qualezo.family.map;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.qualezo.family.base.presenter.BasePresenter;
import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.tools.dialogUtil.LoadingDialog;

import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class TrackMvpActivity<T extends BasePresenter> extends MapCheckPermissionsActivity implements BaseView {
    protected T presenter;
    public LoadingDialog loadingDialog;

    @Override
    public void hideLoading() {
        // Nulling the dialog after dismiss means the next showLoading builds a fresh one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading() {
        // Built on first use; the isShowing check keeps a second showLoading from calling show on
        // a dialog that is already visible.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void showError(int errorCode) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter may return null, in which case nothing is attached and onDestroy skips
        // cleanup.
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.dispose();
            this.presenter.detach();
            this.presenter = null;
        }
    }
    /**
     * Called once from onCreate, after super.onCreate, and may return null.
     */
    protected abstract T createPresenter();

    // 防抖：防重复点击，间隔duration秒
    protected void setThrottledClick(View view, long duration, final ClickAction action) {
        // throttleFirst passes the first click and drops the rest for duration seconds; with
        // duration 2, clicks at 0s and 2.5s fire while one at 1.5s is ignored.
        RxView.clicks(view).throttleFirst(duration, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        action.invoke();
                    }
                });
    }

    // 防抖回调
    public interface ClickAction {
        /**
         * Run on each click that gets through the throttle.
         */
        void invoke();
    }
}
