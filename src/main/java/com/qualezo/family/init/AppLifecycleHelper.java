/*
 * Tracks whether the whole app process is in the foreground by observing ProcessLifecycleOwner.
 * ON_START clears the static isInBackground flag and ON_STOP sets it. Until
 * registerLifecycleObserver is called, both getters report background.
 */
package com.qualezo.family.init;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppLifecycleHelper {
    /**
     * Starts as true, so any query made before the first ON_START reports background.
     */
    private static boolean isInBackground = true;

    /**
     * 注册全局生命周期监听
     */
    public static void registerLifecycleObserver() {
        // Each call adds another observer, and every observer writes the same static flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationLifecycleObserver());
    }

    public static boolean isBackground() {
        return isInBackground;
    }

    public static boolean isForeground() {
        return !isInBackground;
    }

    private static class ApplicationLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        protected void onAppBackground() {
            isInBackground = true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        protected void onAppForeground() {
            isInBackground = false;
        }
    }
}
