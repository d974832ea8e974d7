package com.qualezo.family.tools.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    private static String channel;

    /**
     * The release channel from the manifest's meta-data "CHANNEL"; "" when none is declared.
     */
    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    value = info.metaData.getString("CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            channel = value == null ? "" : value;
        }
        return channel;
    }
}
