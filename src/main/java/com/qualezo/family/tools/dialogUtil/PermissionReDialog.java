/*
 * Shows a permission-request dialog from dialog_permission_req with a title, a body and a single
 * sign button. The stored texts and cancel flag are applied once in onCreate, so they must be set
 * before the first show. The button reports the click and calls confirm on the listener but leaves
 * the dialog open. The window is stretched to the display width.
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

public class PermissionReDialog extends Dialog {
    @BindView(R.id.title_content_tv)
    TextView titleContentTv;
    @BindView(R.id.default_dialog_centent_tv)
    TextView defaultDialogCententTv;
    @BindView(R.id.default_dialog_sign_tv)
    TextView defaultDialogSignTv;
    private String contentText;
    private String titleText;
    private String signText;
    private Cancellable listener;
    private boolean titleVisible = true;
    /**
     * True by default, so outside touches cancel the dialog unless this is set to false before the
     * first show.
     */
    private boolean cancelable = true;

    public PermissionReDialog(Context context) {
        super(context, R.style.theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_req);
        ButterKnife.bind(this);
        // Must run in onCreate, after any setTouchOutsideCancelable call, because the flag is read
        // only here.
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
        // Null fields are skipped, so the layout's own texts remain wherever nothing was set.
        if (contentText != null) defaultDialogCententTv.setText(contentText);
        if (titleText != null) titleContentTv.setText(titleText);
        if (signText != null) defaultDialogSignTv.setText(signText);
    }

    private void bindSignClick() {
        defaultDialogSignTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // No dismiss here, so the listener decides whether the dialog closes.
                if (listener != null) listener.confirm();
            }
        });
    }

    /**
     * Replaces any earlier listener; with null, a tap only reports the click.
     */
    public void setListener(Cancellable listener) {
        this.listener = listener;
    }

    // Applied as setCanceledOnTouchOutside in onCreate
    public void setTouchOutsideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
