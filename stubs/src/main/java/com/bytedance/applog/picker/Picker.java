// Stand-in for the analytics SDK's picker, an on-device event inspector
// (com.bytedance.applog.picker.Picker), as init/AnalyticsInit calls it. The stand-in shows and
// records nothing.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
