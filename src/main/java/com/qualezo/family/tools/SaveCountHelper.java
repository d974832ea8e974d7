/*
 * Keeps a per-day counter in SpUtil under a day key and a count key.
 */
package com.qualezo.family.tools;

import com.qualezo.family.tools.support.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts how often the VIP guide was shown today.
 */
public class SaveCountHelper {
    private static final String KEY_DAY = "vip_guide_show_day";
    private static final String KEY_COUNT = "vip_guide_show_count";

    public static void recordShow() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The stored count carries on only when the stored day is today in the device's time zone.
        // On a new day it restarts, so the first show writes 1.
        int count = today.equals(SpUtil.get(KEY_DAY, "")) ? (Integer) SpUtil.get(KEY_COUNT, 0) : 0;
        SpUtil.put(KEY_DAY, today);
        SpUtil.put(KEY_COUNT, count + 1);
    }
}
