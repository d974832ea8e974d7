/*
 * Guides the user through three settings in a fixed order. firstMissingStep finds the first one
 * still off, getPageText lists all three with their state, and a tap on the text opens the screen
 * for that step. onResume rechecks and redraws each time the user returns from a system screen or
 * prompt.
 */
package com.qualezo.family.accessibility;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.guarding.relatives.R;
import com.qualezo.accessibilitylib.util.AccessibilityChecker;
import com.qualezo.family.base.TextPageActivity;
import com.qualezo.family.tools.support.SpUtil;

/**
 * Walks the three settings MainActivity checks (location, accessibility service, keep-alive), one
 * tap per step. Once all are on it stores open_permission and closes.
 */
public class RequestPermissionStepActivity extends TextPageActivity {
    /**
     * Labels indexed by the numbers firstMissingStep returns, so their order must match its
     * checks.
     */
    private static final String[] STEPS = {"定位权限", "无障碍服务", "后台保活"};

    @Override
    protected int getPageLayout() {
        return R.layout.activity_request_permission_step;
    }

    @Override
    protected int getPageTitle() {
        return R.string.screen_permission_step_title;
    }

    /**
     * The first step still off, or -1 when all are on.
     */
    private int firstMissingStep() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (!AccessibilityChecker.instance.isServiceEnabled(this)) {
            return 1;
        }
        // A false result from c_2.m makes step 2 the missing one.
        if (!com.hinnka.keepalive.c_2.m(this)) {
            return 2;
        }
        return -1;
    }

    @Override
    protected CharSequence getPageText() {
        int missing = firstMissingStep();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < STEPS.length; i++) {
            // A step shows as on when all are on or when it comes before the first missing one.
            // With missing 1, step 0 reads on and steps 1 and 2 read off, even if step 2 is
            // actually on.
            boolean on = missing < 0 || i < missing;
            text.append("第").append(i + 1).append("步：").append(STEPS[i]).append(on ? "（已开启）\n" : "（未开启）\n");
        }
        return text.append('\n').append(getString(R.string.screen_permission_step_hint));
    }

    @Override
    public void initView() {
        // super.initView sets contentTv, so it must run before the listener is attached.
        super.initView();
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStep(firstMissingStep());
            }
        });
    }

    private void openStep(int step) {
        if (step == 0) {
            // This class never calls applyPermissions, so BaseActivity's result handler ignores
            // request code 1; the redraw comes from onResume once the prompt closes.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else if (step == 1) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } else if (step == 2 && Build.VERSION.SDK_INT >= 23) {
            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstMissingStep() < 0) {
            SpUtil.put("open_permission", true);
            finish();
        } else if (contentTv != null) {
            contentTv.setText(getPageText());
        }
    }
}
