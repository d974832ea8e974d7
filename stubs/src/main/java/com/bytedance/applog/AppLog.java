// Stand-in for the analytics SDK's entry point (com.bytedance.applog.AppLog), as init/AnalyticsInit
// calls it. The SDK sends events to an outside server; the stand-in records nothing and sends
// nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    /** Starts the SDK with the configuration: here, nothing is started. */
    public static void init(Context context, InitConfig config) {
    }
}
