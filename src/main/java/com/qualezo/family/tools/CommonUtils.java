/*
 * A process-wide click throttle shared by every caller.
 */
package com.qualezo.family.tools;

import android.os.SystemClock;

public class CommonUtils {
    private static final long MIN_CLICK_INTERVAL_MILLIS = 1000;
    private static long lastClickMillis;

    /**
     * False for a click within a second of the last accepted one.
     */
    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks don't move lastClickMillis: accepted at 5000, rejected at 5600, accepted
        // at 6000. The first click passes while lastClickMillis is 0.
        if (lastClickMillis != 0 && now - lastClickMillis < MIN_CLICK_INTERVAL_MILLIS) {
            return false;
        }
        lastClickMillis = now;
        return true;
    }
}
