package com.qualezo.family.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qualezo.family.tools.support.ReminderHelper;

/**
 * Used by the short-lived trampoline screens (EtcWx, STWxAct, SCActivity): while one of them is
 * in front, the popup ReminderHelper still holds can be started again.
 */
public class WindowHelper {

    public static void onEtcCreated(Activity activity) {
        ReminderHelper.instance.sendPending();
    }

    public static void scheduleDelayed(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(ReminderHelper.instance::sendPending, delayMillis);
    }

    /**
     * delayed false sends the held popup now; true waits five seconds first.
     */
    public static void onStCreated(Activity activity, boolean delayed) {
        if (delayed) {
            scheduleDelayed(5000L);
        } else {
            onEtcCreated(activity);
        }
    }
}
