/*
 * Wraps Android logging under one fixed tag and emits only when a marker file named
 * "appMemoryClean" exists at the external storage root.
 */
package com.qualezo.family.tools.support;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class DebugLog {
    /**
     * This is checked once when the class loads, so creating or deleting the marker file later has
     * no effect until the process restarts.
     */
    private static final boolean DEBUG_ENABLED = isDebugEnabled();

    public static void logDebug(Object... objects) {
        if (DEBUG_ENABLED) {
            StringBuilder builder = new StringBuilder();
            for (Object object: objects) {
                // An array argument is printed element by element, and each piece is followed by a
                // single space.
                if (object instanceof Object[]) {
                    builder.append(Arrays.toString((Object[]) object));
                } else {
                    builder.append(String.valueOf(object));
                }
                builder.append(" ");
            }
            Log.d("memory_appclean", builder.toString());
        }
    }

    public static void logError(Object object) {
        if (DEBUG_ENABLED) {
            Log.e("memory_appclean", String.valueOf(object));
        }
    }

    public static void logErrorWithTag(String tag,Object object) {
        if (DEBUG_ENABLED) {
            Log.e("memory_appclean", tag + " error:" + object);
        }
    }

    /**
     * Any exception during the check counts as logging disabled.
     */
    public static boolean isDebugEnabled() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "appMemoryClean");
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
