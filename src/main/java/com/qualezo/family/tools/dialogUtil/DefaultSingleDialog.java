/*
 * Shows a dialog with an optional title, a body and a single sign button. The setters fill fields,
 * and onCreate copies them into the views once, so they must be set before the first show. Tapping
 * the button reports the click and calls confirm on the listener, but does not dismiss the dialog.
 * Outside-touch cancelling follows the cancelable flag, and the window is widened to the display
 * width.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guarding.relatives.R;
import com.qualezo.family.tools.callback.Cancellable;

public class DefaultSingleDialog extends Dialog {
    @BindView(R.id.title_content_tv)
    TextView titleContentTv;
    @BindView(R.id.default_dialog_centent_tv)
    TextView defaultDialogCententTv;
    @BindView(R.id.default_dialog_sign_tv)
    TextView defaultDialogSignTv;
    private String contentText;
    private String titleText;
    private String signText;
    private CharSequence charContent;
    private Cancellable listener;
    private boolean titleVisible = true;
    /**
     * Defaults to true, so outside touches cancel the dialog unless
     * setTouchOutsideCancelable(false) is called before the first show.
     */
    private boolean cancelable = true;

    public DefaultSingleDialog(Context context) {
        super(context, R.style.theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_single_dialog);
        ButterKnife.bind(this);
        // Unlike the two-button dialogs, the value here comes from the cancelable field instead of
        // a fixed false.
        setCanceledOnTouchOutside(cancelable);
        applyTexts();
        bindSignClick();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = d.getWidth();
        this.getWindow().setAttributes(params);
    }

    private void applyTexts() {
        if (titleVisible) titleContentTv.setVisibility(View.VISIBLE);
        else titleContentTv.setVisibility(View.GONE);
        if (contentText != null) defaultDialogCententTv.setText(contentText);
        // Runs after the contentText line, so charContent wins when both are set. For example,
        // setContentText("a") plus setCharContent(span) shows span.
        if (charContent != null) defaultDialogCententTv.setText(charContent);
        if (titleText != null) titleContentTv.setText(titleText);
        // A null signText keeps the button label from the layout.
        if (signText != null) defaultDialogSignTv.setText(signText);
    }

    private void bindSignClick() {
        defaultDialogSignTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The dialog stays open after the tap; closing is left to the listener, or to an
                // outside touch when that is allowed.
                if (listener != null) listener.confirm();
            }
        });
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCharContent(CharSequence charContent) {
        this.charContent = charContent;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setListener(Cancellable listener) {
        this.listener = listener;
    }

    /**
     * Sets the label and replaces any earlier listener in one call.
     */
    public void setSignTextAndListener(String signText, Cancellable listener) {
        this.signText = signText;
        this.listener = listener;
    }

    // Applied as setCanceledOnTouchOutside in onCreate
    public void setTouchOutsideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
