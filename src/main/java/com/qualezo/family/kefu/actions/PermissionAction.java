/*
 * A ContextAction guard keyed on the current login state, read fresh on every isValid call.
 */
package com.qualezo.family.kefu.actions;

import android.app.Activity;

import com.qualezo.family.action.ContextAction;
import com.qualezo.family.tools.support.UserSession;

/**
 * The action is only allowed to a logged-in user. doValid opens the login; a successful login calls
 * ActionDispatcher.doCall, which goes on with the queued action.
 */
public class PermissionAction implements ContextAction {
    private final Activity activity;

    public PermissionAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isValid() {
        return UserSession.isLoggedIn();
    }

    @Override
    public void doValid() {
        // Passes true to checkLoginOrRedirect, the same call the bridge register handler makes.
        UserSession.checkLoginOrRedirect(activity, true);
    }
}
