// Stand-in for the app-update library's update configuration (com.azhon.appupdate.b, shrunk to `a`,
// as upgrade/UpgradeUtils uses it): holds the download listener.
package com.azhon.appupdate.b;

public class a {
    private com.azhon.appupdate.listener.a onDownloadListener;

    /** Sets the download listener. */
    public a p(com.azhon.appupdate.listener.a listener) {
        onDownloadListener = listener;
        return this;
    }

    public com.azhon.appupdate.listener.a getOnDownloadListener() {
        return onDownloadListener;
    }
}
