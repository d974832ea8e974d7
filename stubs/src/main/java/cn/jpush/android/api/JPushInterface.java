// Stand-in for the Jiguang push SDK's JPushInterface (cn.jpush.android.api). No push service is
// reached: init only records the context it was given, for a test to read back.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The extra of the custom-message broadcast (cn.jpush.android.intent.MESSAGE_RECEIVED) that holds the message. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile Context initContext;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initContext = context;
    }

    public static void resumePush(Context context) {
    }

    /**
     * Empty; the real SDK sends the alias to its push server.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /** The context init was given, or null before init. */
    public static Context getInitContext() {
        return initContext;
    }
}
