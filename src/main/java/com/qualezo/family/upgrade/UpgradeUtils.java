/*
 * Finds, checks and installs update packages, or offers a download. checkUpdate first installs a
 * package from the external cache directory if its MD5 matches the value stored under "apk_md5".
 * When the server's version code is higher, it installs a matching file from the cache's update
 * folder or shows the update dialog. Starting a download saves the expected MD5, which verifyApk
 * later compares against. Package file names come from the installed version code plus one.
 */
package com.qualezo.family.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.ApkUtil;
import com.azhon.appupdate.utils.SharePreUtil;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.bean.VersionConfigBean;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.dialogUtil.UpdateDialog;
import com.qualezo.family.tools.support.AppVersionUtils;
import com.qualezo.family.tools.support.FileUtil;

import java.io.File;
import java.util.Objects;

public class UpgradeUtils {

    /**
     * A package passes only if its MD5 equals the stored value, and any mismatch, including a
     * missing file, deletes it.
     */
    public static boolean verifyApk(File file) {
        String apkMd5 = SharePreUtil.getString(App.appContext, "apk_md5", "");
        String fileMd5 = fileMd5(file);
        if (apkMd5.equals(fileMd5)) {
            return true;
        } else {
            FileUtil.deleteRecursively(file);
            return false;
        }
    }

    private static String fileMd5(File file) {
        if (file == null || !file.exists()) {
            // Null never equals the stored string, so verifyApk treats a missing file as a
            // mismatch.
            return null;
        }
        return FileUtil.getMd5(file);
    }

    private static String apkFileName(Context context) {
        try {
            int currentVersionCode =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // This names the next version: installed version code 41 gives "family_42.apk".
            return "family_" + (currentVersionCode + 1) + ".apk";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback name used when the package lookup fails.
        return "family_1.apk";
    }

    // 返回外部缓存目录中已下载的新版本安装包，其他apk文件会被删除
    public static File findDownloadedApk(Context context) {
        if (context.getExternalCacheDir() == null) return null;
        File dir = new File(Objects.requireNonNull(context.getExternalCacheDir()).getPath());
        if (!dir.exists()) return null;
        // listFiles returns null on an I/O error or when dir is not a directory.
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName();
            // The loop returns on the first match, so apk files listed after it are not deleted.
            // The "update" subfolder does not end in "apk", so it is left alone.
            if (apkFileName(context).equals(name))
                return file;
            else if (file.getName().endsWith("apk")) {
                file.delete();
            }
        }
        return null;
    }

    private static void showUpdateDialog(Activity activity, String versionName, String uploadTime,
                                         String downloadUrl, String modifyContent, String apkSize,
                                         String apkMd5, boolean isForceUpdate, final String md5) {
        if (activity.isFinishing()) return;
        Analytics.logEvent("upgrade_pop_show");
        // isForceUpdate goes to the dialog's constructor, and checkUpdate sets it for every update
        // status other than 1.
        final UpdateDialog dialog = new UpdateDialog(activity, isForceUpdate);
        dialog.show();
        dialog.setDescription(modifyContent);
        dialog.setVersion(versionName);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //do nothing
            }
        });
        dialog.setUpdateCallback(new UpdateDialog.UpdateCallback() {
            @Override
            public void onUpgrade() {
                // If the cache directory already holds a matching package, it is handed to the
                // installer.
                File findApkFile = UpgradeUtils.findDownloadedApk(activity);
                if (findApkFile != null && UpgradeUtils.verifyApk(findApkFile)) {
                    ApkUtil.installApk(activity, "com.guarding.relatives.provider", findApkFile);
                }

                UpdateConfiguration downloadConfiguration = new UpdateConfiguration();
                // 添加监听,根据监听内容自定义UI
                downloadConfiguration.setOnDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {
                        //do nothing
                    }

                    @Override
                    public void cancel() {
                        //do nothing
                    }

                    @Override
                    public void downloading(final int total, final int progress) {
                        // The percentage uses float math, so 512 of 2048 gives 25, and a total of
                        // 0 does not throw.
                        final int percent = (int) (progress * 100f / total);
                        // The update is posted to the UI thread so the dialog is changed only
                        // there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.updateProgress(percent);
                            }
                        });
                    }

                    @Override
                    public void error(Exception e) {
                        //do nothing
                    }

                    @Override
                    public void done(File file) {
                        // Only completion closes the dialog; error and cancel leave it open.
                        dialog.dismiss();
                    }
                });
                DownloadManager appUpdateManager = DownloadManager.getInstance(activity);
                appUpdateManager.setAuthorities("com.guarding.relatives.provider");
                appUpdateManager.setApkName(apkFileName(activity));
                appUpdateManager.setApkUrl(downloadUrl); //设置apk文件的下载地址
                appUpdateManager.setConfiguration(downloadConfiguration);
                // The package is downloaded into the "update" subfolder, which checkUpdate
                // searches by MD5 rather than by the name set above.
                appUpdateManager.setDownloadPath(activity.getExternalCacheDir() + "/update");
                appUpdateManager.setSmallIcon(R.mipmap.ic_logo);
                appUpdateManager.download();
                // The expected MD5 is saved when the download starts and overwrites any earlier
                // value; verifyApk compares against it.
                SharePreUtil.putString(activity.getApplicationContext(), "apk_md5", md5);
            }

            @Override
            public void cancel() {
                //do nothing
            }
        });
    }

    /**
     * 检查更新
     *
     * @param activity          activity
     * @param isForceUpdateShow 为true时不提示已是最新版本
     * @param latestVersion     最新版本信息
     */
    public static void checkUpdate(Activity activity, boolean isForceUpdateShow, VersionConfigBean latestVersion) {
        // 1.在外部缓存目录下查找最新版本
        File findApkFile = UpgradeUtils.findDownloadedApk(activity);
        if (findApkFile != null && UpgradeUtils.verifyApk(findApkFile)) {
            ApkUtil.installApk(activity, "com.guarding.relatives.provider", findApkFile);
            // Returning here skips the version comparison, so no dialog or toast appears.
            return;
        }

        // 2.需要更新
        if (AppVersionUtils.getVersionCode(activity) < latestVersion.getVersionCode()) {
            // 3.在更新文件的下载目录中查找
            File updateApk = null;
            String md5 = latestVersion.getApk_md5();
            // With no MD5 from the server, the update-folder search is skipped and the dialog is
            // shown.
            if (!TextUtils.isEmpty(md5)) {
                updateApk = FileUtil.findFileByMd5(activity.getExternalCacheDir() + "/update", md5);
            }

            // 4.存在最新版本
            if (updateApk != null) {
                ApkUtil.installApk(activity, "com.guarding.relatives.provider", updateApk);
                return;
            }

            // 5.显示更新对话框
            showUpdateDialog(activity, latestVersion.getVersionName(), latestVersion.getUploadTime(), latestVersion.getDownloadUrl(),
                    latestVersion.getModifyContent(), latestVersion.getApkSize(), latestVersion.getApk_md5(),
                    latestVersion.getUpdateStatus() != 1,latestVersion.getApk_md5());
        } else if (AppVersionUtils.getVersionCode(activity) >= latestVersion.getVersionCode() && !isForceUpdateShow) {
            // 6.已经是最新版本(强制显示时不显示提示)
            ToastUtils2.showCenteredShortToast("已经是最新版本");
        }
    }
}
