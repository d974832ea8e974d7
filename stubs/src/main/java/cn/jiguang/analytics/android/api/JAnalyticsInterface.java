// Stand-in for the Jiguang analytics SDK's JAnalyticsInterface (cn.jiguang.analytics.android.api).
// Nothing is sent: init only records the context it was given.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    private static volatile Context initContext;

    /**
     * Ignored; the real SDK switches on debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initContext = context;
    }

    /** The context init was given, or null before init. */
    public static Context getInitContext() {
        return initContext;
    }
}
