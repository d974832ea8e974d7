/*
 * Shows toasts on the application context, so callers need no Activity. Two methods center the
 * toast, and one of them also enlarges its text.
 */
package com.qualezo.family.tools;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.guarding.relatives.R;
import com.qualezo.family.App;

public class ToastUtils2 {

    // 显示较长的Toast消息
    public static void showLongToast(String message) {
        // Concatenating with an empty string turns a null message into the text "null" before it
        // reaches makeText.
        message = message + "";
        Toast.makeText(App.appContext, message, Toast.LENGTH_LONG).show();
    }

    // 显示较长的Toast消息，大字号居中
    public static void showLargeLongToast(String message) {
        Toast longToast = Toast.makeText(App.appContext, message, Toast.LENGTH_LONG);
        // From Android 11 (target 30) a text toast has no view of its own to enlarge.
        if (longToast.getView() != null) {
        TextView tv = longToast.getView().findViewById(android.R.id.message);
        final float fontSize = App.appContext.getResources().getDimension(R.dimen.sp_big1);
        // getDimension returns pixels; they are converted to sp because the one-argument
        // setTextSize takes sp.
        tv.setTextSize(com.blankj.utilcode.util.ConvertUtils.px2sp(fontSize));
        }
        longToast.setGravity(Gravity.CENTER, 0, 0);
        longToast.show();
    }

    public static void showShortToast(String message) {
        message = message + "";
        Toast.makeText(App.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenteredShortToast(String message) {
        Toast shortToast = Toast.makeText(App.appContext, message, Toast.LENGTH_SHORT);
        shortToast.setGravity(Gravity.CENTER, 0, 0);
        shortToast.show();
    }
}
