/*
 * Reports whether one of this app's accessibility services is switched on, reading the system's
 * secure settings through the shared instance.
 */
package com.qualezo.accessibilitylib.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class AccessibilityChecker {
    public static final AccessibilityChecker instance = new AccessibilityChecker();

    /**
     * Whether accessibility is on and one of this app's services is among the enabled ones in
     * Settings.Secure.
     */
    public boolean isServiceEnabled(Context context) {
        // A missing setting reads as the default 0 and counts as off.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // Entries look like package/service joined by ':'; matching with the trailing slash keeps
        // package a.b from accepting a.bc/.Svc.
        for (String service : enabled.split(":")) {
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }
}
