// Stand-in for the app-update library's download listener
// (com.azhon.appupdate.listener.OnDownloadListener), as upgrade/UpgradeUtils uses it. The stand-in
// DownloadManager calls it on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void cancel();

    /** Progress: max is the apk's size in bytes (-1 if the server gives none), progress the bytes so far. */
    void downloading(int max, int progress);

    /** The download failed. */
    void error(Exception e);

    /** The download finished into this file. */
    void done(File apk);
}
