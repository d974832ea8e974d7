/*
 * Lets the user edit a short remark in a full-width dialog, with the input length capped by a
 * watcher. A remark given to setRemark before the dialog is first created is pre-filled into the
 * input. ButterKnife binds the views in onCreate before any listener is attached. Confirm passes
 * the current text to the Cancellable's confirm without closing the dialog, while close calls
 * cancel and then dismisses.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.qualezo.family.tools.view.MaxLengthWatcher;

public class UpdateFamilyReMarkDialog extends Dialog{

    /**
     * Read only in onCreate, so a value set after the dialog has been created never reaches the
     * input.
     */
    private String remark;

    @BindView(R.id.colse_tv)
    ImageView colseTv;
    @BindView(R.id.title_content_tv)
    TextView titleContentTv;
    @BindView(R.id.update_remark_tv)
    EditText updateRemarkTv;
    @BindView(R.id.item_layout)
    LinearLayout itemLayout;
    @BindView(R.id.default_dialog_confirm_tv)
    TextView defaultDialogConfirmTv;

    private Cancellable remarkListener;

    public UpdateFamilyReMarkDialog(Context context) {
        super(context, R.style.theme_dialog);
    }

    public void setRemarkListener(Cancellable cb){
        this.remarkListener = cb;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }

    private void bindListeners(){
        colseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no listener set, tapping the close icon does nothing; the dialog is not
                // dismissed either.
                if (remarkListener != null){
                    remarkListener.cancel();
                    dismiss();
                }
            }
        });
        defaultDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (remarkListener != null){
                    remarkListener.confirm(updateRemarkTv.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_family_remark_dialog);
        // Must run right after setContentView, because the watcher, the pre-fill and the listeners
        // below all use the bound fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        //设置输入最长字数
        updateRemarkTv.addTextChangedListener(new MaxLengthWatcher(10, updateRemarkTv));

        if(remark != null) {
            updateRemarkTv.setText(remark);
        }
        bindListeners();
        //获取屏幕宽度
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Replaces the window width with the display width so the dialog spans the whole screen
        // horizontally.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }
}
