/*
 * Turns battery broadcasts into EventBus events; register and unregister bind it to a context.
 */
package com.qualezo.family.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.BatteryInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts each battery change as a sticky "battery_chage_type" event carrying a BatteryInfo.
 */
public class BatteryReceiver extends BroadcastReceiver {

    public void register(Context context) {
        // Battery changes are a sticky broadcast, so the current state arrives right after
        // registering.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregister(Context context) {
        try {
            // Unregistering an unregistered receiver throws IllegalArgumentException. Catching it
            // lets unregister be called more than once.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posting sticky lets a subscriber that registers later still get the latest BatteryInfo.
        EventBus.getDefault().postSticky(new BaseEventBus<>("battery_chage_type", new BatteryInfo(intent)));
    }
}
