/*
 * A single static entry point that formats an event and its key-value pairs into one line.
 */
package com.qualezo.family.tools;

import android.util.Pair;

import com.qualezo.family.init.AnalyticsInit;
import com.qualezo.family.tools.support.DebugLog;

/**
 * Event tracking. Events are recorded only once AnalyticsInit has run (the user accepted the
 * agreement); they go to the debug log and nowhere outside the device.
 */
public class Analytics {

    @SafeVarargs
    public static void logEvent(String event, Pair<String, String>... params) {
        if (!AnalyticsInit.initialized) {
            return;
        }
        // Builds e.g. "pay from=home" for event pay and one pair (from, home). No pairs logs the
        // bare event; before init nothing is built.
        StringBuilder builder = new StringBuilder(event);
        for (Pair<String, String> param : params) {
            builder.append(' ').append(param.first).append('=').append(param.second);
        }
        DebugLog.logDebug("analytics", builder);
    }
}
