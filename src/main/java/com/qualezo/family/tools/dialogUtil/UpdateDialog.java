/*
 * Shows an app-update prompt with a version label, a description, an upgrade button that also
 * shows download progress, and an optional close icon. Views are looked up only in onCreate, so
 * setDescription, setVersion and updateProgress work only after the dialog has been created. The
 * UpdateCallback must be set before either button is tapped. Tapping upgrade hands control to the
 * callback's onUpgrade and locks the dialog open, after which the caller feeds updateProgress as
 * the download advances.
 */
package com.qualezo.family.tools.dialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.guarding.relatives.R;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.support.DebugLog;
import com.qualezo.family.view.ProgressButton;

public class UpdateDialog extends Dialog {
    private TextView descriptionTv;
    private TextView versionTv;
    /**
     * When false, the close icon is hidden and neither back-press nor an outside touch can dismiss
     * the dialog; when true, the dialog's default dismissal behaviour is left as is.
     */
    private boolean cancelable;
    ProgressButton updateButton;
    private UpdateCallback updateCallback;

    public UpdateDialog(Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
        DebugLog.logDebug("UpdateDialog", "UpdateDialog show");
    }

    /**
     * Every call also resets the button label to its downloading text; the progress value goes
     * straight to the ProgressButton.
     */
    public void updateProgress(int progress) {
        updateButton.setProgress(progress);
        updateButton.setButtonText("下载中", true);
    }

    public void setDescription(String description) {
        descriptionTv.setText(description);
    }

    public void setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    public void setVersion(String version) {
        // A prefix is added, so "1.2" is shown as "V 1.2".
        versionTv.setText("V " + version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The title feature has to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_basic_template);
        descriptionTv = findViewById(R.id.tv_description);
        versionTv = findViewById(R.id.tv_version);
        ImageView cancelView = findViewById(R.id.iv_cancel);
        updateButton = findViewById(R.id.btn_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Analytics.logEvent("window_click", Pair.create("upgrade", "立即升级"));
                updateCallback.onUpgrade();
                // Turning off the button and both dismissal paths keeps the dialog on screen and
                // stops a second upgrade from starting while the download runs.
                updateButton.setClickable(false);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Analytics.logEvent("window_click", Pair.create("upgrade", "关闭"));
                updateCallback.cancel();
                cancel();
            }
        });

        if (!cancelable) cancelView.setVisibility(View.GONE);
        else cancelView.setVisibility(View.VISIBLE);
        if (!cancelable) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public interface UpdateCallback {
        void onUpgrade();

        void cancel();
    }
}
