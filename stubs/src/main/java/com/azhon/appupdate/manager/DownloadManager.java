// Stand-in for the app-update library's download manager
// (com.azhon.appupdate.manager.DownloadManager), as upgrade/UpgradeUtils calls it. download()
// downloads the apk URL with OkHttp on a background thread into downloadPath/apkName, reports start,
// progress and done (or the error) to the configuration's listener on the main thread, and then
// starts the installer through the FileProvider authority.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String authorities;
    private String apkName;
    private String apkUrl;
    private String downloadPath;
    private int smallIcon;
    private UpdateConfiguration configuration;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The one manager. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    /** The FileProvider authority the installer is started with. */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    /** The apk's file name. */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /** The apk's URL. */
    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** The folder the apk is saved in. */
    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    /** The small icon of the download notification (none is shown here). */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Starts the download. */
    public void download() {
        final OnDownloadListener listener = configuration == null ? null : configuration.getOnDownloadListener();
        final String url = apkUrl;
        final String authority = authorities;
        final File dir = new File(downloadPath);
        final File apk = new File(dir, apkName);
        report(listener, new Reporter() {
            @Override
            public void to(OnDownloadListener l) {
                l.start();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, dir, apk, listener);
                } catch (final Exception e) {
                    apk.delete();
                    report(listener, new Reporter() {
                        @Override
                        public void to(OnDownloadListener l) {
                            l.error(e);
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.done(apk);
                        if (authority != null) ApkUtil.installApk(context, authority, apk);
                    }
                });
            }
        }, "apk-download").start();
    }

    private void fetch(String url, File dir, File apk, OnDownloadListener listener) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final int max = (int) body.contentLength();
            int done = 0;
            long lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One report per whole percent (per chunk when the size is unknown).
                    long percent = max > 0 ? done * 100L / max : done;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final int progress = done;
                        report(listener, new Reporter() {
                            @Override
                            public void to(OnDownloadListener l) {
                                l.downloading(max, progress);
                            }
                        });
                    }
                }
            }
        }
    }

    private interface Reporter {
        void to(OnDownloadListener listener);
    }

    private void report(final OnDownloadListener listener, final Reporter reporter) {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reporter.to(listener);
            }
        });
    }
}
