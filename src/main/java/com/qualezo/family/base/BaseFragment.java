/*
 * Base fragment that inflates its layout once, binds views with ButterKnife, creates and attaches
 * a presenter, then runs the initView, initData and onViewInitialized hooks in that order. Later
 * onCreateView calls return the cached root view instead, so presenter creation and the hooks run
 * once per fragment instance. showLoading creates the loading dialog on first use and hideLoading
 * discards it. onDestroy disposes and detaches the presenter, unbinds the views and drops the
 * cached root.
 */
package com.qualezo.family.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualezo.family.base.presenter.BasePresenter;
import com.qualezo.family.base.presenter.BaseView;
import com.qualezo.family.tools.dialogUtil.LoadingDialog;

public abstract class BaseFragment<T extends BasePresenter> extends PermissionFragment implements BaseView {

    public LoadingDialog loadingDialog;

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoading build a new dialog rather than
            // reuse a dismissed one.
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getActivity()).create();
        }
        // The isShowing check keeps repeated showLoading calls from showing the same dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected T presenter;

    @Override
    protected void loadData() {
    }

    @Override
    public void showError(int errorCode) {
    }

    public void initData() {

    }

    public void initView(View rootView) {

    }

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    Unbinder unbinder;

    private View rootView;

    public void onViewInitialized() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 复用已创建的根视图，只需从原父容器中移除
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attach(this);
            }
            initView(rootView);
            initData();
            onViewInitialized();
        } else {
            // A view can have only one parent, so the cached root must leave its old container
            // before the new container adds it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
            presenter.detach();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        rootView = null;
    }

}
