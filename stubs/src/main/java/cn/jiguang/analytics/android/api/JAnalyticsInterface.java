// Stand-in for the Jiguang analytics SDK's JAnalyticsInterface (cn.jiguang.analytics.android.api).
// Nothing is sent: the calls only record what they were given.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    private static volatile boolean debugMode;
    private static volatile Context initContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initContext = context;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** The context init was given, or null before init. */
    public static Context getInitContext() {
        return initContext;
    }
}
