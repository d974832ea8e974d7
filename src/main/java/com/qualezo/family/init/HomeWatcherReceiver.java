/*
 * Reacts only when all three hold: the broadcast is the close-system-dialogs action, its reason
 * extra is homekey, and the app was in the foreground. Anything else is ignored.
 */
package com.qualezo.family.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualezo.family.tools.support.AppConfigUtil;

/**
 * Registered by App for ACTION_CLOSE_SYSTEM_DIALOGS. When the home key takes the app out of the
 * foreground, the VIP guide is offered as MainActivity.exitToHome does.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))
                && AppLifecycleHelper.isForeground()) {
            AppConfigUtil.showVipGuide();
        }
    }
}
