package com.qualezo.family.tools.support;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qualezo.family.App;

/**
 * Opens popup screens while the app may be in the background. The launch goes through a
 * PendingIntent, which stays held until the popup cancels it on creation, so WindowHelper's
 * trampoline screens can send it again.
 */
public class ReminderHelper {
    public static final ReminderHelper instance = new ReminderHelper();

    private PendingIntent pendingIntent;

    public void start(Intent intent) {
        Context context = App.appContext;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cancelPendingIntent();
        pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!sendPending()) {
            context.startActivity(intent);
        }
    }

    /**
     * Sends the held popup again; false when none is held or it was cancelled.
     */
    public boolean sendPending() {
        if (pendingIntent == null) {
            return false;
        }
        try {
            pendingIntent.send();
            return true;
        } catch (PendingIntent.CanceledException e) {
            pendingIntent = null;
            return false;
        }
    }

    public void cancelPendingIntent() {
        if (pendingIntent != null) {
            pendingIntent.cancel();
            pendingIntent = null;
        }
    }
}
