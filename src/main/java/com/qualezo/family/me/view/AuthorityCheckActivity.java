/*
 * A text page that lists each permission with its grant state, and opens the app's system settings
 * when tapped. getPageText builds the list and onResume rebuilds it, so a change made in settings
 * shows on return.
 */
package com.qualezo.family.me.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.guarding.relatives.R;
import com.qualezo.family.base.TextPageActivity;

/**
 * The permissions the app uses and whether each is granted; a tap opens the app's system settings.
 */
public class AuthorityCheckActivity extends TextPageActivity {
    /**
     * Each row is {label, permission}: only the label is shown, the permission is what gets
     * checked.
     */
    private static final String[][] PERMISSIONS = {
            {"定位", Manifest.permission.ACCESS_FINE_LOCATION},
            {"相机", Manifest.permission.CAMERA},
            {"通讯录", Manifest.permission.READ_CONTACTS},
            {"存储", Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {"电话", Manifest.permission.READ_PHONE_STATE},
    };

    @Override
    protected int getPageLayout() {
        return R.layout.activity_authority_check;
    }

    @Override
    protected int getPageTitle() {
        return R.string.screen_authority_title;
    }

    @Override
    protected CharSequence getPageText() {
        StringBuilder text = new StringBuilder();
        for (String[] permission : PERMISSIONS) {
            boolean granted = ContextCompat.checkSelfPermission(this, permission[1]) == PackageManager.PERMISSION_GRANTED;
            // For example, location granted and camera not gives a granted line, then a
            // not-granted line, in array order. The hint follows after a blank line.
            text.append(permission[0]).append(granted ? "：已开启\n" : "：未开启\n");
        }
        return text.append('\n').append(getString(R.string.screen_authority_hint));
    }

    @Override
    public void initView() {
        super.initView();
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is package: plus this app's package name, which selects its details
                // page.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while contentTv is still null.
        if (contentTv != null) {
            contentTv.setText(getPageText());
        }
    }
}
