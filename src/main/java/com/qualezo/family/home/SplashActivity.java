/*
 * Launch screen that decides whether the user still has to accept the agreement and then routes to
 * MainActivity. On first run it shows the privacy dialog. Accepting it inflates a guide layer,
 * starts third-party SDKs and checks the phone-state permission, and MainActivity opens only when
 * the guide's action fires. On later runs it checks the permission and opens MainActivity after
 * 500 ms, or at once after the permission answer. One main-thread Handler carries the delayed
 * start.
 */
package com.qualezo.family.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.guarding.relatives.R;
import com.qualezo.family.MainActivity;
import com.qualezo.family.init.AnalyticsInit;
import com.qualezo.family.init.ThirdPartySdkInit;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.dialogUtil.AppDialogs;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.view.GuideLayout;

public class SplashActivity extends AppCompatActivity {
    private ViewStub guideStub;
    private final String[] permissions = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Read once when the instance is built and never re-read, so every branch below follows the
     * value seen at construction.
     */
    private final boolean showGuide = !UserSession.isAgreementAgreed();
    private final Handler handler = new Handler();

    private void startMainDelayed() {
        // The delay is 0 ms on the first-run path, where this is called from the guide's listener,
        // and 500 ms otherwise.
        handler.postDelayed(() -> goToMain(), (showGuide ? 0 : 500));
    }

    private boolean hasPermissions(@NonNull String[] permissions) {
        // Below API 23 permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void syncConfig() {
        AppConfigUtil.syncVersionControl();
        AppConfigUtil.syncSystemConfig();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("userEnter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    private void initAppLibraries() {
        AnalyticsInit.init(getApplication());
        Analytics.logEvent("start_page_show");
    }

    private void initDeferredLibraries() {
        ThirdPartySdkInit.init(getApplication());
    }

    private void checkPermissionAndStart() {
        if (hasPermissions(permissions)) {
            if (showGuide) {
                // First run with the permission already granted: only analytics starts here, and
                // MainActivity waits for the guide's action listener.
                initAppLibraries();
            } else {
                startMainDelayed();
            }
        } else {
            requestPhonePermission();
            Analytics.logEvent("phone_status_permission_pop-show");
        }
    }

    private void requestPhonePermission() {
        // Request code 2000 is the value onRequestPermissionsResult matches on.
        ActivityCompat.requestPermissions(SplashActivity.this, permissions, 2000);
    }

    private void showGuideLayer() {
        guideStub.inflate();
        GuideLayout guide = findViewById(R.id.guide_layout);
        guide.setActionListener(() -> {
            guideStub.setVisibility(View.GONE);
            startMainDelayed();
        });
    }

    private void showPrivacyDialog() {
        AppDialogs.showPrivacyAgreementDialog(this, () -> {
            showGuideLayer();
            // The guide layer comes first, then SDK init, then the permission check that may show
            // the system dialog over the guide.
            initDeferredLibraries();
            checkPermissionAndStart();
        });
    }

    private boolean allGranted(@NonNull int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    private void initView() {
        guideStub = findViewById(R.id.view_stub);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task, it closes at once, before any layout or
        // config sync.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        syncConfig();
        initView();
        if (showGuide) {
            showPrivacyDialog();
        } else {
            checkPermissionAndStart();
            Analytics.logEvent("start_page_show");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2000) {
            boolean granted = allGranted(grantResults);
            // On first run analytics is initialised here whatever the answer, and MainActivity is
            // still started only by the guide.
            if (showGuide) {
                initAppLibraries();
            }
            if (granted) {
                Analytics.logEvent("phone_status_permission_yes_button_click");
            } else {
                Analytics.logEvent("phone_status_permission_no_button_click");
            }

            if (!showGuide) {
                // Later runs go straight to MainActivity with no delay, whether or not the
                // permission was granted.
                goToMain();
            }
        }
    }
}
