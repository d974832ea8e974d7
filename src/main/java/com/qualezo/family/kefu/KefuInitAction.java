package com.qualezo.family.kefu;

import android.app.Activity;
import android.content.Intent;

import com.qualezo.family.action.Action;
import com.qualezo.family.me.view.UserFeedBackActivity;

/**
 * Opens the online customer service: the app's own feedback page.
 */
public class KefuInitAction implements Action {
    private final Activity activity;

    public KefuInitAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.startActivity(new Intent(activity, UserFeedBackActivity.class));
    }
}
