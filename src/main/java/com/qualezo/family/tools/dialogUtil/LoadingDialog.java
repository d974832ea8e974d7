/*
 * Offers a Dialog subclass whose Builder inflates dialog_loading into a MyDialogStyle dialog that
 * the caller must show and dismiss itself.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.guarding.relatives.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Both flags start false and this Builder never changes them, so each dialog ignores the
         * back key and outside taps.
         */
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            //加载布局
            LayoutInflater inflater = LayoutInflater.from(context);
            View loading = inflater.inflate(R.layout.dialog_loading, null);

            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);
            dialog.setContentView(loading);
            dialog.setCancelable(cancelable);    //返回键不可关闭，可自行修改
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);    //点击屏幕之外不可关闭，可自行修改
            return dialog;
        }
    }
}
