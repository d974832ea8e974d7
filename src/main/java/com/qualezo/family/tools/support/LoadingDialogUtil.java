package com.qualezo.family.tools.support;

import android.app.Activity;
import android.content.Context;

import com.qualezo.family.tools.dialogUtil.LoadingDialog;

/**
 * One loading dialog for the whole app: a new show replaces the one already up.
 */
public class LoadingDialogUtil {
    private static LoadingDialog dialog;

    public static void show(Context context) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new LoadingDialog.Builder(context).create();
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window's activity is already gone
                }
            }
            dialog = null;
        }
    }
}
