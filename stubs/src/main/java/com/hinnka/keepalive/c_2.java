// Stand-in for the keep-alive helper (com.hinnka.keepalive, shrunk to `c_2`, as MainActivity and
// scene/SCActivity call it). It deals with the one system setting that keeps the app alive in the
// background: the exemption from battery optimisation.
package com.hinnka.keepalive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class c_2 {
    /** Whether the app is exempt from battery optimisation (always so before Android 6). */
    public static boolean m(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Once the app is exempt there is nothing to do. Otherwise opens the matching settings screen:
     * with request, the system prompt that asks to exempt this app; without, the battery
     * optimisation list.
     */
    public static void e(Activity activity, boolean request) {
        if (m(activity)) return;
        Intent intent = request
                ? new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + activity.getPackageName()))
                : new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        activity.startActivity(intent);
    }
}
