/*
 * Base activity that, on creation, checks the location and storage runtime permissions and hands
 * control to subclass hooks once they are granted. On API 23 or later with target 23 or later, the
 * permissions still needing a request are found through reflective calls to checkSelfPermission
 * and shouldShowRequestPermissionRationale. They are explained in a PermissionReDialog and then
 * requested with code 0. onRequestPermissionsResult then either continues to
 * enableLocationIfNeeded and onPermissionsReady or, on denial, shows a dialog that opens the app's
 * settings page or finishes the activity. openedSettings makes onResume repeat the whole check
 * after a trip to settings; on older platforms the ready path runs with no check.
 */
package com.qualezo.family.map;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.guarding.relatives.R;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.PermissionReDialog;
import com.qualezo.family.tools.support.DebugLog;
import com.qualezo.family.tools.support.LocationHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapCheckPermissionsActivity extends BaseActivity {
    /**
     * Enters requiredPermissions only when onCreate sees both the SDK and the target above 28.
     */
    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Private and never reassigned, so filterDeniedPermissions always skips background location,
     * and it is never requested even when listed.
     */
    private boolean includeBackgroundLocation = false;
    /**
     * 需要进行检测的权限数组
     */
    protected String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Set when the user picks Settings, and while true every onResume rechecks. A denied result
     * or a check that finds everything granted clears it.
     */
    protected boolean openedSettings = false;
    /**
     * When false, a denied result takes the same ready path as a grant instead of showing the
     * settings dialog.
     */
    protected boolean showSettingsOnDenied = true;
    /**
     * Overwritten in onCreate from the EXTRA_IS_SELF extra, which defaults to false; decides
     * whether enableLocationIfNeeded starts LocationHelper.
     */
    protected boolean useLastLocation = true;

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initView() {

    }

    /**
     * 打开应用的Settings
     */
    private void openAppSettings() {
        // Opens the system details page for this package through a package: URI; the user comes
        // back through onResume.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Location is read from grantResults[0], and storage from index 2 when more than three
     * permissions were requested, else from index 0. With the four-entry list coarse, fine, write,
     * read, storage reads index 2, the write result; with only write and read, it reads index 0.
     * Any exception, such as an index past the end of an empty grantResults, is caught and logged.
     */
    private void reportPermissionResult(String[] permissions, int[] grantResults) {
        try {
            List<String> list = Arrays.asList(permissions);
            /*
             * 取消和确认是否主动点击的判断
             */
            int index = 0;
            if (permissions.length > 3) {
                index = 2;
            }

            if (list.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || list.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//禁止定位权限按钮点击
                    DebugLog.logErrorWithTag("SUN","禁止定位权限按钮点击");
                    Analytics.logEvent("position_permissions_no_button_click");
                } else {//同意定位权限按钮点击
                    DebugLog.logErrorWithTag("SUN","同意定位权限按钮点击");
                    Analytics.logEvent("position_permissions_yes_button_click");
                }
            }

            if (list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || list.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {//禁止存储权限按钮点击
                    DebugLog.logErrorWithTag("SUN","禁止储存权限按钮点击");
                    Analytics.logEvent("storage_permissions_no_button_click");
                } else {//同意存储权限按钮点击
                    DebugLog.logErrorWithTag("SUN","同意储存权限按钮点击");
                    Analytics.logEvent("storage_permissions_yes_button_click");
                }
            }


        } catch (Exception e) {
            DebugLog.logErrorWithTag("SUN", e.toString());
        }

    }

    /**
     * 被权限检测成功的回调
     */
    protected void onPermissionsReady() {

    }

    /**
     * 检测权限方法
     */
    private void checkPermissions(String... permissions) {
        // The SDK guard repeats the caller's, so on older platforms this does nothing. An empty
        // denied list counts as all granted and clears openedSettings, so onResume stops
        // rechecking.
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            List<String> deniedPermissions = filterDeniedPermissions(permissions);
            if (deniedPermissions.size() > 0) {
                showRationaleDialog(deniedPermissions);
            } else {
                openedSettings = false;
                enableLocationIfNeeded();
                onPermissionsReady();
            }
        }
    }

    /**
     * 过滤已经授权的权限
     */
    private List<String> filterDeniedPermissions(String[] permissions) {
        // A permission is listed when it is not granted or when the rationale call returns true.
        // Any Throwable from reflection ends the loop and returns what was collected so far; on
        // older platforms the list stays empty.
        List<String> deniedPermissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            try {
                for (String permission : permissions) {
                    // getMethod on the runtime class finds the public Activity methods by name;
                    // both are looked up again for each permission.
                    Method checkSelfPermissionMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionMethod = getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                    int permissionInt = (Integer) checkSelfPermissionMethod.invoke(this, permission);
                    if (permissionInt != PackageManager.PERMISSION_GRANTED || (Boolean) shouldShowRequestPermissionMethod.invoke(this, permission)) {
                        if (!includeBackgroundLocation && BACKGROUND_LOCATION_PERMISSION.equals(permission)) {
                            continue;
                        }
                        deniedPermissions.add(permission);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return deniedPermissions;
    }

    private void requestPermissionList(List<String> permissions) {
        // Code 0 is the only request code that onRequestPermissionsResult handles.
        int code = 0;
        String[] rPermissions = permissions.toArray(new String[permissions.size()]);
        try {
            Method requestPermissionsMethod = getClass().getMethod("requestPermissions", String[].class, int.class);
            requestPermissionsMethod.invoke(this, rPermissions, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRationaleDialog(List<String> permissions) {
        // The dialog cannot be dismissed by touch or back, and its cancel callback does nothing,
        // so the request is only made from confirm.
        PermissionReDialog dialogUtil = new PermissionReDialog(this);
        dialogUtil.setTouchOutsideCancelable(false);
        dialogUtil.setCancelable(false);
        dialogUtil.setListener(new Cancellable() {
            @Override
            public void confirm(String... str) {
                // confirm dismisses first, then makes the system request, then logs which system
                // prompts follow based on the groups in the list.
                dialogUtil.dismiss();
                requestPermissionList(permissions);
                Analytics.logEvent("pre_position_storage_authorize_button_click");
                if (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Analytics.logEvent("position_permissions_pop_show");
                }

                if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Analytics.logEvent("storage_permissions_pop_show");
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialogUtil.show();
        Analytics.logEvent("pre_position_storage_authorize_pop_show");
    }

    protected void enableLocationIfNeeded(){
        // LocationHelper is started only when useLastLocation is set; onLocationReady, and through
        // it startLocating, run either way.
        if (useLastLocation) {
            LocationHelper.startLocation();
        }
        onLocationReady();
    }

    /**
     * Runs once location may start, after the permissions check or in place of it.
     */
    protected void onLocationReady() {
        startLocating();
    }

    /**
     * Empty hook for subclasses, reached through onLocationReady.
     */
    protected void startLocating() {
    }

    private void checkPermissionsIfNeeded(boolean isShouldChecked) {
        // A false flag does nothing; onResume passes openedSettings here, so its recheck runs only
        // while that flag is set.
        if (!isShouldChecked) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
            checkPermissions(requiredPermissions);
        } else {
            // Below API 23 or target 23, permissions are granted at install time, so the ready
            // path runs without a check.
            enableLocationIfNeeded();
            onPermissionsReady();
        }
    }

    /**
     * 是否所有权限都已授予
     */
    protected boolean allGranted(int[] grantResults) {
        // An empty array, which Android delivers when the request is interrupted, grants nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * The dialog is not cancelable, so the user must pick: Cancel finishes the activity, while
     * Settings sets openedSettings and opens the app settings so that onResume rechecks on return.
     */
    protected void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each button reports its click to the applog Tracker before acting.
                com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                finish();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                openedSettings = true;
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 28 on both the device and the target, background location is added as a fifth
        // entry.
        if (Build.VERSION.SDK_INT > 28 && getApplicationContext().getApplicationInfo().targetSdkVersion > 28) {
            requiredPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    BACKGROUND_LOCATION_PERMISSION
            };
        }

        if (getIntent() != null) {
            // getBooleanExtra returns false when the extra is absent, so the field's true default
            // holds only without an intent.
            useLastLocation = getIntent().getBooleanExtra(TrackActivity.EXTRA_IS_SELF, false);
        }


        // Runs the check on every creation, including recreation.
        checkPermissionsIfNeeded(true);
    }

    /**
     * 检测权限回调
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0, the one requestPermissionList uses, is handled here; super runs for every
        // code.
        if (requestCode == 0) {
            if (!allGranted(grantResults) && showSettingsOnDenied) {
                showSettingsDialog();
                // This runs right after the dialog appears, before any button press; choosing
                // Settings later sets the flag back to true.
                openedSettings = false;
            } else {
                enableLocationIfNeeded();
                onPermissionsReady();
            }

            // Analytics are reported for both outcomes, after the chosen path has started.
            reportPermissionResult(permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks only while openedSettings is true; it is false after a first creation, so the
        // check made in onCreate is not repeated here.
        checkPermissionsIfNeeded(openedSettings);
    }
}
