/*
 * Gives every screen a fixed set-up. onCreate registers it in ActivityStack, creates its loading
 * dialog, then calls the empty hooks in a set order; onDestroy runs the release hook and
 * unregisters it. It also wraps permission requests so that one callback, onPermissionGranted,
 * fires only when every permission asked for is held, and throttles clicks through RxBinding.
 */
package com.qualezo.family.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding.view.RxView;
import com.qualezo.family.tools.dialogUtil.LoadingDialog;

import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the app's screens. onCreate sets the content through the layout hooks, binds the views,
 * then runs the set-up hooks in order; subclasses override the hooks they need.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built in onCreate before any hook runs, so every hook may show it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Code of the latest request made through applyPermissions; other results are left alone.
     */
    private int permissionRequestCode = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the hooks run, so a hook that calls finishAll also reaches this
        // screen.
        ActivityStack.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog.Builder(this).create();
        // The four layout hooks run before ButterKnife.bind, which needs the content view set;
        // hooks after the bind can use bound fields.
        initLayout();
        setContentLayout();
        setLayoutContent();
        setLayout();
        ButterKnife.bind(this);
        // Extras are read before the view and data hooks, so all of them see the values.
        readIntentExtras();
        onLoginRequired();
        initTitle();
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        bindListeners();
        bindClickListeners();
        initEvents();
        addTextWatchers();
        addReasonWatcher();
        observeLiveEvents();
        observeAddress();
        showContentView();
        afterInit();
        onViewsReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclass clean-up runs after the framework's onDestroy; then the screen leaves the
        // stack.
        onReleaseExtra();
        ActivityStack.getInstance().removeActivity(this);
    }

    public void initLayout() {
    }

    public void setContentLayout() {
    }

    public void setLayoutContent() {
    }

    public void setLayout() {
    }

    public void readIntentExtras() {
    }

    public void onLoginRequired() {
    }

    public void initTitle() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindClickListeners() {
    }

    public void initEvents() {
    }

    public void addTextWatchers() {
    }

    public void addReasonWatcher() {
    }

    public void observeLiveEvents() {
    }

    public void observeAddress() {
    }

    public void showContentView() {
    }

    public void afterInit() {
    }

    public void onViewsReady() {
    }

    public void onReleaseExtra() {
    }

    /**
     * Returns true for an empty array; one missing permission makes it false.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted; when all are granted, now or after the prompt,
     * onPermissionGranted runs with requestCode.
     */
    public void applyPermissions(String[] permissions, int requestCode) {
        // Saved even when all are granted. A later applyPermissions replaces it, so the result of
        // an earlier pending prompt is then ignored.
        permissionRequestCode = requestCode;
        if (hasPermissions(permissions)) {
            onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Subclasses act on the granted request here, e.g. open the album (2) or the camera (3).
     */
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result comes from an interrupted prompt and counts as no answer.
        if (requestCode != permissionRequestCode || grantResults.length == 0) {
            return;
        }
        // Any denial ends here; nothing reports a refusal to the subclass.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    /**
     * Runs action on the first click of each period of seconds; later clicks in it are dropped.
     */
    protected void throttleClick(View view, long seconds, final ClickAction action) {
        // With 1 second, clicks at 0, 0.4 and 1.2 seconds run the action twice, at 0 and 1.2.
        // RxView must be subscribed on the main thread.
        RxView.clicks(view).throttleFirst(seconds, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        action.onClick();
                    }
                });
    }

    public interface ClickAction {
        void onClick();
    }
}
