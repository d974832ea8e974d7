// Stand-in for the analytics SDK's server-address configuration (com.bytedance.applog.UriConfig),
// as init/AnalyticsInit calls it. Nothing is sent, so the address is not kept.
package com.bytedance.applog;

public class UriConfig {
    private UriConfig() {
    }

    /** Makes the configuration for a server domain. */
    public static UriConfig createByDomain(String domain, String[] extraDomains) {
        return new UriConfig();
    }
}
