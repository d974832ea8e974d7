/*
 * A ContextAction guard that checks connectivity afresh each time isValid is asked, using the held
 * activity as context.
 */
package com.qualezo.family.kefu.actions;

import android.app.Activity;

import com.qualezo.family.action.ActionDispatcher;
import com.qualezo.family.action.ContextAction;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.support.NetworkUtil;

/**
 * The online service needs a network connection. Without one the request ends with a toast.
 */
public class OnlineServiceAction implements ContextAction {
    private final Activity activity;

    public OnlineServiceAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isValid() {
        return NetworkUtil.isNetworkConnected(activity);
    }

    @Override
    public void doValid() {
        // On a failed check the user gets a centered short toast. Then the dispatcher singleton
        // reached through its Companion is reset.
        ToastUtils2.showCenteredShortToast("网络异常");
        ActionDispatcher.Companion.getInstance().reset();
    }
}
