/*
 * Fragment base that handles runtime permission requests and defers data loading until the page is
 * both created and visible. requestPermissionsIfNeeded calls onPermissionGranted at once when
 * every permission is already held, and otherwise asks the system for the filtered list.
 * onRequestPermissionsResult then calls onPermissionGranted, or onPermissionDenied followed by a
 * dialog that offers the app settings page, but only for the latest request code. loadData runs
 * once onViewCreated and a visible user hint have both happened, in either order, and both flags
 * reset afterwards. onCreate also builds a loading dialog, and a click throttle is offered to
 * subclasses.
 */
package com.qualezo.family.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.qualezo.family.tools.dialogUtil.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding.view.RxView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class PermissionFragment extends Fragment {
    private boolean viewCreated;
    private boolean userVisible;
    /**
     * Holds the code of the latest request, and results carrying any other code are ignored.
     */
    private int requestCode = 153;

    /**
     * 对动态权限列表进行筛选,筛选出被拒绝后需要进行提示的权限
     *
     * @param permissions 需要进行请求的权限列表
     */
    private List<String> getPermissionsToRequest(String[] permissions) {
        List<String> permList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    // 如果应用没有获得对应权限或者被授权（被拒绝）时,便需要显示对权限进行申请
                    || shouldShowRequestPermissionRationale(perm)) {
                // Example: with CAMERA granted and LOCATION not granted, only LOCATION is returned
                // and passed on to requestPermissions.
                permList.add(perm);
            }
        }
        return permList;
    }

    /**
     * 判断所有权限是否获同意授权
     *
     * @param result 授权结果
     */
    private boolean allResultsGranted(int[] result) {
        // An empty result array (the request was interrupted or cancelled) counts as not granted.
        if (result.length == 0) {
            return false;
        }
        for (int permVal : result) {
            if (permVal != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查所有权限是否获得授权
     */
    public boolean hasPermissions(String[] permissions) {
        // 如果当前版本低于6.0不需要进行动态权限申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty array passes this loop and yields true, so the request would report success
        // without asking.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求动态权限入口
     *
     * @param permissions 需要进行请求的权限
     * @param requestCode 请的权限请求码标识
     */
    public void requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        // The code is stored before either branch so the later result can be matched against it. A
        // second request overwrites the code of an earlier pending one.
        this.requestCode = requestCode;
        if (hasPermissions(permissions)) {
            onPermissionGranted(this.requestCode);
        } else {
            List<String> permList = getPermissionsToRequest(permissions);
            requestPermissions(permList.toArray(new String[permList.size()]), this.requestCode);
        }
    }

    /**
     * 当权限被授予时调用<br>
     * 可通过判断请求码,来设置授权成功后相关业务逻辑
     *
     * @param requestCode 该请求码对应请求权限时的唯一标识
     */
    public void onPermissionGranted(int requestCode) {
        Log.d("MPermissions", "获取权限成功=" + requestCode);
    }

    /**
     * 当权限被禁止时调用
     *
     * @param requestCode 该请求码对应请求权限时的唯一标识
     */
    public void onPermissionDenied(int requestCode) {
        Log.d("MPermissions", "获取权限失败=" + requestCode);
    }

    /**
     * 当权限被禁止时弹窗提醒用户可前往设置页面打开权限
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", (dialogInterface, i) ->
                        com.bytedance.applog.tracker.Tracker.onClick(dialogInterface, i)
                )
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    com.bytedance.applog.tracker.Tracker.onClick(dialogInterface, i);
                    openAppSettings();
                })
                .show();
    }

    /**
     * 打开当前应用的设置页用于应用权限设置
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            if (allResultsGranted(grantResults)) {
                onPermissionGranted(this.requestCode);
            } else {
                onPermissionDenied(this.requestCode);
                // The settings dialog follows every denial, including an empty result from a
                // cancelled request.
                showPermissionRationale();
            }
        }
    }

    protected void throttleClick(View v, long waitTime, final Callback callback) {
        // throttleFirst passes the first click and drops further clicks for waitTime seconds.
        // Example: with waitTime 2, taps at 0 s, 1 s and 2.5 s run the callback at 0 s and 2.5 s.
        RxView.clicks(v).throttleFirst(waitTime, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        callback.run();
                    }
                }));
    }

    public LoadingDialog.Builder dialogBuilder;
    public LoadingDialog dialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogBuilder = new LoadingDialog.Builder(getActivity());
        // Built once per onCreate and kept in public fields, so subclasses can show this dialog
        // without creating their own.
        dialog = dialogBuilder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags reset, so a recreated view must again be created and made visible before
        // loadData runs.
        viewCreated = false;
        userVisible = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: in a pager, if the visible hint arrives before onViewCreated, userVisible is
        // set here and tryLoadData waits. onViewCreated then finds both flags true and loads.
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        } else {
            userVisible = false;
        }
    }

    private void tryLoadData() {
        if (viewCreated && userVisible) {
            loadData();
            // Clearing the flags makes each load happen once. Another load needs a fresh
            // onViewCreated and a fresh visible hint.
            viewCreated = false;
            userVisible = false;
        }
    }

    protected abstract void loadData();

    public interface Callback {
        void run();
    }
}
