/*
 * An Action whose call starts the chat screen from the activity given at construction. The action
 * holds that activity as long as it is kept.
 */
package com.qualezo.family.kefu;

import android.app.Activity;
import android.content.Intent;

import com.qualezo.family.action.Action;
import com.m7.imkfsdk.ChatActivity;

/**
 * Opens the online customer service: the chat SDK's chat screen.
 */
public class KefuInitAction implements Action {
    private final Activity activity;

    public KefuInitAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.startActivity(new Intent(activity, ChatActivity.class));
    }
}
