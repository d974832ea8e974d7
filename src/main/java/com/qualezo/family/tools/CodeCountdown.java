/*
 * Wraps a CountDownTimer around a TextView. start captures the current text; onTick writes the
 * seconds left; onFinish restores the text and enables the view.
 */
package com.qualezo.family.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Counts an SMS-code button down: disabled and showing the seconds left while it runs, then
 * enabled again with its own text.
 */
public class CodeCountdown {
    private final TextView view;
    /**
     * Length of the countdown: one minute unless setTotalMillis changes it before start.
     */
    private long totalMillis = 60 * 1000L;
    private int readyColorRes;
    private int countingColorRes;

    public CodeCountdown(TextView view) {
        this.view = view;
    }

    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    /**
     * Colour resources for the enabled text and for the text while counting.
     */
    public void setColors(int readyColorRes, int countingColorRes) {
        this.readyColorRes = readyColorRes;
        this.countingColorRes = countingColorRes;
    }

    public void start() {
        final CharSequence text = view.getText();
        view.setEnabled(false);
        // A colour resource of 0 means none was set, so the colour is left as is.
        if (countingColorRes != 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), countingColorRes));
        }
        new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows "60s" and 400 ms shows "1s".
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The text captured at start is put back, not recomputed.
                view.setText(text);
                view.setEnabled(true);
                if (readyColorRes != 0) {
                    view.setTextColor(ContextCompat.getColor(view.getContext(), readyColorRes));
                }
            }
        }.start();
    }
}
