package com.qualezo.family.tools.support;

import android.content.Context;

public class BatteryUtils {

    /**
     * The battery's design capacity in mAh from the system power profile; 0 when it cannot be
     * read.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            return (Double) profileClass.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Exception | LinkageError e) {
            return 0;
        }
    }
}
