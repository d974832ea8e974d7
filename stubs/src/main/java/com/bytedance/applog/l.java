// Stand-in for the analytics SDK's server-address configuration (com.bytedance.applog, shrunk to
// `l`, as init/AnalyticsInit calls it). Nothing is sent, so the address is not kept.
package com.bytedance.applog;

public class l {
    private l() {
    }

    /** Makes the configuration for a server domain. */
    public static l a(String domain, String[] extraDomains) {
        return new l();
    }
}
