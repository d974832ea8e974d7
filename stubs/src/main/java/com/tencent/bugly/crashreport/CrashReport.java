// Stand-in for the Bugly crash-report SDK's CrashReport (com.tencent.bugly.crashreport), a service
// that uploads crashes to an outside server. The stand-in records nothing and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Installs no crash handler and ignores every argument, unlike the SDK.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
