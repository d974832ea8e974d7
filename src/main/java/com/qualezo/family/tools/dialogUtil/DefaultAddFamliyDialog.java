/*
 * Collects two text entries in a full-width dialog. onCreate inflates the layout, binds views
 * through ButterKnife and wires the click and text listeners, then stretches the window. After
 * each edit, both fields are checked again to set whether confirm is enabled and which background
 * it shows. Confirm passes both raw field strings to the Cancellable. The close icon calls cancel
 * and dismisses the dialog. Touches outside the dialog do nothing, because outside-cancel is
 * turned off.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.guarding.relatives.R;
import com.qualezo.family.tools.callback.Cancellable;

/**
 * Full-screen-width form with two text fields whose values go to the listener's confirm callback. The
 * listener is read at click time, so setListener works before or after the dialog is shown.
 */
public class DefaultAddFamliyDialog extends Dialog {
    /**
     * Null until setListener is called, and every use checks for null first, so both buttons work
     * without a listener.
     */
    private Cancellable listener;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.me_identity_tv)
    EditText meIdentityTv;
    @BindView(R.id.he_identity_tv)
    EditText heIdentityTv;
    @BindView(R.id.colse_tv)
    ImageView colseTv;
    @BindView(R.id.default_dialog_confirm_tv)
    TextView defaultDialogConfirmTv;
    public DefaultAddFamliyDialog(Context context) {
        super(context, R.style.theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_remark_dialog);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; calling bindListeners before this would dereference null view fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        bindListeners();
        // Display.getWidth gives the screen width in pixels. Writing it into the window's layout
        // params after the content is set makes the dialog span the screen.
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = d.getWidth();
        this.getWindow().setAttributes(params);
    }

    private void bindListeners() {
        colseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    listener.cancel();
                }
                // Dismiss runs whether or not a listener exists, so the close icon always closes
                // the dialog.
                dismiss();

            }
        });
        defaultDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    // The strings are passed untrimmed, even though the enable check trims them,
                    // so " Dad " arrives with its spaces. The dialog stays open after confirm.
                    listener.confirm(meIdentityTv.getText().toString(),heIdentityTv.getText().toString());
                }
            }
        });
        meIdentityTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call the same check, so the button state always reflects both
                // fields, whichever one was edited.
                updateConfirmButton();
            }
        });
        heIdentityTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
    }

    /**
     * Enables confirm only when both fields are non-blank after trimming. For example, "Dad" and "
     * " gives false, so the button is disabled and gets the unchecked background. This runs only
     * from the watchers, so before the first edit the button keeps its state from the layout.
     */
    private void updateConfirmButton() {
        boolean allFilled =
                !TextUtils.isEmpty(meIdentityTv.getText().toString().trim())
                        && !TextUtils.isEmpty(heIdentityTv.getText().toString().trim());
        if (allFilled) {
            defaultDialogConfirmTv.setEnabled(true);
            defaultDialogConfirmTv.setBackgroundResource(R.drawable.get_btn_cheked_background);
        } else {
            defaultDialogConfirmTv.setEnabled(false);
            defaultDialogConfirmTv.setBackgroundResource(R.drawable.uncheked_background);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons skip their callback.
     */
    public void setListener(Cancellable listener) {
        this.listener = listener;
    }
}
