// Stand-in for the analytics SDK's picker, an on-device event inspector (com.bytedance.applog.picker,
// shrunk to `a`, as init/AnalyticsInit calls it). The stand-in shows and records nothing.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.k;

public class a {
    public a(Application application, k config) {
    }
}
