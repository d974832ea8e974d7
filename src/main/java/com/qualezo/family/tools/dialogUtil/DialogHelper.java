/*
 * Builds and shows the app's modal prompts: a centred last-step prompt, a centred offline notice,
 * a bottom location prompt, a full-screen popup for choosing a new avatar from the album or the
 * camera, and a coupon offer with a live countdown. The first three store their Dialog in the
 * shared dialog field and size their root container from the display width read into the display
 * field, so one helper instance tracks the most recent of them. Button taps are reported to
 * Tracker, some also to Analytics, and forwarded to the caller's ConfirmListener,
 * PopupActionListener or Cancellable.
 */
package com.qualezo.family.tools.dialogUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.guarding.relatives.R;
import com.qualezo.family.bean.DisCountBean;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.support.TimeFormatUtil;
import com.qualezo.family.tools.support.ScreenUtil;

public class DialogHelper {

    /**
     * Written by showLastStepDialog, showOfflineDialog and showSelectLocationDialog. Their click
     * handlers read this field at click time, so they act on whichever of those dialogs was shown
     * last.
     */
    private Dialog dialog;
    private Display display;


    /**
     * Callback for the affirmative button; it runs after the dialog is dismissed and is never
     * called from the cancel or close buttons.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
    /**
     * The close icon dismisses the dialog and logs an analytics event; the set button dismisses it
     * and then calls confirmListener. Touches outside do not close it, so only these buttons or
     * the back key end it.
     */
    public void showLastStepDialog(Activity context, final ConfirmListener confirmListener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_last_step, null);
        ConstraintLayout container = view.findViewById(R.id.container);
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    Analytics.logEvent("only_the_last_step_set_up_pop_close_button_click");
                }
            }
        });
        view.findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        // Width is 86% of the display width, truncated: on a 1080-pixel display that is 928 pixels
        // (928.8 cut down). Height follows the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.86), FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        dialog.show();
    }

    /**
     * Single-button notice; its analytics event is logged only when the tap actually dismisses a
     * showing dialog.
     */
    public void showOfflineDialog(Activity context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.default_off_line_dialog, null);
        ConstraintLayout container = view.findViewById(R.id.container);
        view.findViewById(R.id.default_dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    Analytics.logEvent("family_offline_pop_button_click");
                }
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);

        // 80% of the display width, for example 864 pixels on a 1080-pixel display.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.80), FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        dialog.show();
    }


    /**
     * The popup and these views are created once and reused by later calls to showPopupWindow.
     */
    private View popupView;
    private TextView albumView;
    private TextView photographView;
    private TextView cancelView;
    private PopupWindow popupWindow;

    // 更新头像的popup
    public void showPopupWindow(final Context context, final PopupActionListener listener) {
        // Inflated only on the first call, with that call's context; later calls reuse the same
        // views and window even when a different context is passed.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.update_head_pop, null);
            // 相册
            albumView = popupView.findViewById(R.id.album_tv);

            // 照相
            photographView = popupView.findViewById(R.id.photograph_tv);

            // 取消
            cancelView = popupView.findViewById(R.id.cancel_tv);

            // MATCH_PARENT in both directions makes the window cover the screen, with
            // update_head_pop laid out inside it; the final true makes it focusable.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        popupWindow.setAnimationStyle(R.style.PopWindow_Alpha_Anim);
        popupView.getLocationOnScreen(location);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.showAsDropDown(popupView, 0, 0);
        // Listeners are attached again on every call, so each tap reaches the listener passed in
        // the latest call rather than the first.
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Album and camera taps close the popup first, then call the matching listener method if a
        // listener was given.
        albumView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.onAlbumClick();
                }
            }
        });
        photographView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (listener != null) {
                    listener.onPhotographClick();
                }
            }
        });
    }


    /**
     * Receives the avatar source chosen in showPopupWindow.
     */
    public interface PopupActionListener {
        void onAlbumClick();

        void onPhotographClick();
    }

    /**
     * Full-width sheet anchored at the bottom of the screen; cancel only dismisses, while sure
     * dismisses and then calls confirmListener.
     */
    public void showSelectLocationDialog(Activity context, final ConfirmListener confirmListener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_select_location, null);
        ConstraintLayout container = view.findViewById(R.id.container);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tracker.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        dialog.show();
    }


    /**
     * Shared with the coupon buttons, which cancel it and set it to null; each later
     * showCouponDialog call overwrites it with a new timer.
     */
    private CountDownTimer countDownTimer;
    private boolean countdownFinished;

    /**
     * Uses a local Dialog, so the shared dialog field is left untouched. getRemainExpire is
     * treated as seconds and counted down in one-second ticks, and the two buttons report to
     * cancellable.
     */
    public void showCouponDialog(Context context, DisCountBean disCountBean, Cancellable cancellable) {
        Dialog dialog = new Dialog(context, R.style.theme_dialog);
        dialog.setContentView(R.layout.vip_coupon_home_dialog1);
        dialog.setCanceledOnTouchOutside(false);
        // Both spans cover only the final character, the appended 折, giving it a 13dp size and its
        // own colour while the number keeps the layout's style.
        SpannableString spannableString = new SpannableString(disCountBean.getDiscount() / 10 + "折");
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.dp2px(context, 13f)),
                spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color62421C));
        spannableString.setSpan(span, spannableString.length() - 1,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView model1_tv2_1 = dialog.findViewById(R.id.model1_tv2_1);
        model1_tv2_1.setText(spannableString);
        final TextView hourView = dialog.findViewById(R.id.tv_hour);
        final TextView minuteView = dialog.findViewById(R.id.tv_minute);
        final TextView secondView = dialog.findViewById(R.id.tv_second);
        // 1000L makes the multiplication long, so a large seconds value cannot overflow int before
        // it reaches the timer.
        countDownTimer = new CountDownTimer(1000L * disCountBean.getRemainExpire(), 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long l) {
                // Whole days are removed first, so a remainder over 24 hours shows only the hours
                // past full days. For l = 90,061,000 ms: temp = 90,061,000 - 86,400,000 =
                // 3,661,000, hour = 1, temp = 61,000, minute = 1, temp = 1,000, second = 1.
                long temp = l - l / (24 * 3600 * 1000) * (24 * 3600 * 1000);
                long hour = temp / (3600 * 1000);
                temp = temp - hour * (3600 * 1000);
                long minute = temp / (60 * 1000);
                temp = temp - minute * (60 * 1000);
                long second = temp / 1000;
                hourView.setText(TimeFormatUtil.formatTime(hour));
                minuteView.setText(TimeFormatUtil.formatTime(minute));
                secondView.setText(TimeFormatUtil.formatTime(second));
                // Reset on every tick and set true in onFinish, so it reads true only once the
                // countdown has run out.
                countdownFinished = false;
            }

            @Override
            public void onFinish() {
                countdownFinished = true;
            }
        }.start();
        // Any dismissal, the back key included, stops this dialog's own countdown.
        final CountDownTimer dialogTimer = countDownTimer;
        dialog.setOnDismissListener(d -> dialogTimer.cancel());
        // cancellable.confirm() runs only if the dialog was still showing. The timer is then stopped
        // and nulled so a repeat click skips it.
        dialog.findViewById(R.id.vip_coupon_sub_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dialog != null && dialog.isShowing()) {
                cancellable.confirm();
                dialog.dismiss();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        ImageView closeView = dialog.findViewById(R.id.close_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    // The close icon reports cancel() rather than confirm().
                    cancellable.cancel();
                    dialog.dismiss();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        // A one-shot timer: its interval equals its duration, so onTick does nothing and onFinish
        // makes the close icon visible 3 seconds after the dialog is set up.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        }.start();
        dialog.show();
    }
}
