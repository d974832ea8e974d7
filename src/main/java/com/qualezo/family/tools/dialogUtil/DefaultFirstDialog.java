/*
 * Shows a confirm and cancel message dialog built from default_first_dialog. Its body can be a
 * SpannableString, which makes embedded clickable spans work. The setters store values, and
 * onCreate applies them once, so they must be set before the first show. Each button reports the
 * click, calls confirm or cancel on the listener if there is one, and then dismisses. Outside
 * touches do not cancel, and the window is stretched to the display width.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guarding.relatives.R;
import com.qualezo.family.tools.callback.Cancellable;

public class DefaultFirstDialog extends Dialog {
    @BindView(R.id.default_dialog_centent_tv)
    TextView defaultDialogCententTv;
    @BindView(R.id.default_dialog_confirm_tv)
    TextView defaultDialogConfirmTv;
    @BindView(R.id.default_dialog_cancel_tv)
    TextView defaultDialogCancelTv;
    private String contentText;
    private SpannableString spannableContent;
    private String confirmText = "确认";
    private String cancelText = "取消";
    /**
     * Null until setButtonTextsAndListener is called; the click handlers check for null before
     * using it.
     */
    private Cancellable listener;

    public DefaultFirstDialog(Context context) {
        super(context, R.style.theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_first_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Must come after ButterKnife.bind, since it writes to the bound views.
        applyTexts();
        bindClicks();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = d.getWidth();
        this.getWindow().setAttributes(params);
    }

    private void applyTexts() {
        if (confirmText != null) defaultDialogConfirmTv.setText(confirmText);
        if (cancelText != null) defaultDialogCancelTv.setText(cancelText);
        // The plain string wins when both contents are set. The spannable branch runs only when
        // contentText is null.
        if (contentText != null) {
            defaultDialogCententTv.setText(contentText);
        } else if (spannableContent != null) {
            // Without LinkMovementMethod, the ClickableSpans inside the SpannableString would
            // render but not react to taps.
            defaultDialogCententTv.setMovementMethod(LinkMovementMethod.getInstance());
            defaultDialogCententTv.setText(spannableContent);
        }
    }

    private void bindClicks() {
        defaultDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    listener.confirm();
                }
                // Dismiss runs after the callback whether or not a listener exists.
                dismiss();
            }
        });
        defaultDialogCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    public void setSpannableContent(SpannableString spannableContent) {
        this.spannableContent = spannableContent;
    }

    /**
     * Null labels leave the layout's own texts in place, because applyTexts skips nulls.
     */
    public void setButtonTextsAndListener(String confirmText, String cancelText, Cancellable listener) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }
}
