/*
 * Singleton whose warmUpWebView queues a one-time idle task on the caller's looper, so the caller
 * must be on a thread with a Looper.
 */
package com.qualezo.family.init;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

public class AppInitializer {
    public static final AppInitializer instance = new AppInitializer();

    /**
     * Called on the main thread. Creates and drops one WebView once that thread is idle, so the
     * first web page opens without loading the WebView engine.
     */
    public void warmUpWebView(Context context) {
        // Uses the application context, so the throwaway WebView holds no activity.
        final Context appContext = context.getApplicationContext();
        Looper.myQueue().addIdleHandler(() -> {
            try {
                new WebView(appContext).destroy();
            } catch (RuntimeException ignored) {
                // no WebView provider on this device
            }
            // Returning false removes the handler, so it runs once.
            return false;
        });
    }
}
