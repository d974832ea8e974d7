/*
 * Shows a message dialog with confirm and cancel buttons. The setters only store texts and the
 * listener in fields; applyTexts copies them into the views during onCreate, which runs once on
 * first show. Setters must therefore be called before the first show, as later changes are never
 * pushed to the views. Both buttons report the click, call the matching Cancellable method when a
 * listener is set, and dismiss. The window is widened to the display width, and outside touches do
 * not cancel.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guarding.relatives.R;
import com.qualezo.family.tools.callback.Cancellable;

public class DefaultDialog extends Dialog {
    @BindView(R.id.default_dialog_centent_tv)
    TextView defaultDialogCententTv;
    @BindView(R.id.default_dialog_confirm_tv)
    TextView defaultDialogConfirmTv;
    @BindView(R.id.default_dialog_cancel_tv)
    TextView defaultDialogCancelTv;
    @BindView(R.id.tv_service)
    TextView tvService;
    /**
     * In applyTexts, plain content takes precedence over spannableContent.
     */
    private String contentText;
    private SpannableString spannableContent;
    /**
     * Default label used unless setButtonTextsAndListener replaces it. A null passed there keeps
     * the layout's own text, since applyTexts skips null values.
     */
    private String confirmText = "确认";
    private String cancelText = "取消";
    private boolean serviceVisible = false;
    private boolean leftAligned = false;
    private Cancellable listener;

    public DefaultDialog(Context context) {
        super(context, R.style.theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // applyTexts and bindClicks must follow ButterKnife.bind, which fills the view fields they
        // use.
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
        if (contentText != null) {
            defaultDialogCententTv.setText(contentText);
            return;
        }
        // Only reached when contentText is null. LinkMovementMethod lets clickable spans in the
        // text respond to taps.
        if (spannableContent != null) {
            defaultDialogCententTv.setMovementMethod(LinkMovementMethod.getInstance());
            defaultDialogCententTv.setText(spannableContent);
        }
        if (serviceVisible) tvService.setVisibility(View.VISIBLE);
        if (leftAligned) defaultDialogCententTv.setGravity(Gravity.LEFT);
    }

    private void bindClicks() {
        defaultDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    // The listener runs before dismiss, so it sees the dialog while it is still
                    // showing.
                    listener.confirm();
                }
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
                // Cancel also dismisses the dialog, so neither button leaves it on screen.
                dismiss();
            }
        });
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setListener(Cancellable listener) {
        this.listener = listener;
    }

    /**
     * Leaves confirmText at its current value, and the listener replaces any set earlier.
     */
    public void setCancelTextAndListener(String cancelText, Cancellable listener) {
        this.cancelText = cancelText;
        this.listener = listener;
    }

    public void setButtonTextsAndListener(String confirmText, String cancelText, Cancellable listener) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }
}
