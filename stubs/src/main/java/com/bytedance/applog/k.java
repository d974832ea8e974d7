// Stand-in for the analytics SDK's init configuration (com.bytedance.applog, shrunk to `k`; the
// name its caller init/AnalyticsInit uses). The SDK sends events to an outside server; this
// stand-in records nothing and sends nothing, so its setters keep nothing.
package com.bytedance.applog;

import com.bytedance.applog.picker.a;

public class k {
    public k(String appId, String channel) {
    }

    /** The server addresses. */
    public void Z(l uriConfig) {
    }

    /** The picker (the on-device event inspector). */
    public void X(a picker) {
    }

    public void U(boolean enabled) {
    }

    public void V(boolean enabled) {
    }

    public void W(boolean enabled) {
    }
}
