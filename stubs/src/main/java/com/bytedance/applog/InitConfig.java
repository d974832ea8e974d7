// Stand-in for the analytics SDK's init configuration (com.bytedance.applog.InitConfig), as
// init/AnalyticsInit uses it. The SDK sends events to an outside server; this stand-in records
// nothing and sends nothing, so its setters keep nothing. U, V and W are three boolean setters whose
// real names the shrunk build does not tell apart; they keep the names their caller uses.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    /** The server addresses. */
    public void setUriConfig(UriConfig uriConfig) {
    }

    /** The picker (the on-device event inspector). */
    public void setPicker(Picker picker) {
    }

    public void U(boolean enabled) {
    }

    public void V(boolean enabled) {
    }

    public void W(boolean enabled) {
    }
}
