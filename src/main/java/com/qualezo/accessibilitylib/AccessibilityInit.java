/*
 * Holds the Application passed to init in a package-level static field, which reads null until
 * init has run.
 */
package com.qualezo.accessibilitylib;

import android.app.Application;

/**
 * Entry point of the accessibility library; App calls init from attachBaseContext. The library
 * keeps the Application for its own use.
 */
public class AccessibilityInit {
    static Application application;

    public static void init(Application app) {
        application = app;
    }
}
