// Stand-in for the app-update library's update configuration
// (com.azhon.appupdate.config.UpdateConfiguration), as upgrade/UpgradeUtils uses it: holds the
// download listener.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    private OnDownloadListener onDownloadListener;

    /** Sets the download listener. */
    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        onDownloadListener = listener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
