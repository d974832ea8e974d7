// Stand-in for the analytics SDK's auto-track hooks (com.bytedance.applog.tracker.Tracker), which
// the app's click, dialog and web-page handlers call first so the SDK can send an event to an
// outside server. The stand-in records nothing and sends nothing.
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Tracker {
    /** A view was clicked. */
    public static void onClick(View view) {
    }

    /** A dialog button was clicked. */
    public static void onClick(DialogInterface dialog, int which) {
    }

    /** A page finished loading. */
    public static void onPageFinished(WebViewClient client, WebView view, String url) {
    }

    /** A page started loading. */
    public static void onPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
    }
}
