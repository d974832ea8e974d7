// Stand-in for the Jiguang push SDK's JPushInterface (cn.jpush.android.api). No push service is
// reached: each call only records what it was given, for a test to read back.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The extra of the custom-message broadcast (cn.jpush.android.intent.MESSAGE_RECEIVED) that holds the message. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile boolean debugMode;
    private static volatile Context initContext;
    private static volatile int resumeCount;
    private static volatile int aliasSequence;
    private static volatile String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initContext = context;
    }

    public static void resumePush(Context context) {
        resumeCount++;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }

    /** Drops the alias: getAlias then answers null. */
    public static void deleteAlias(Context context, int sequence) {
        aliasSequence = sequence;
        alias = null;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** The context init was given, or null before init. */
    public static Context getInitContext() {
        return initContext;
    }

    public static int getResumeCount() {
        return resumeCount;
    }

    public static int getAliasSequence() {
        return aliasSequence;
    }

    /** The last alias set, or null. */
    public static String getAlias() {
        return alias;
    }
}
