/*
 * Checks the update flow against a stub server that holdVersion makes offer a newer build. Just
 * opening the main screen shows the update dialog, and accepting it downloads the package into the
 * external cache and starts the installer through a content Uri. The Me tab's version row shows a
 * latest-version toast when nothing newer is held, and for the second held build it shows a dialog
 * that cannot be closed. setUp starts the server and resets the tab before each test, and tearDown
 * stops it.
 */
package com.qualezo.family.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.guarding.relatives.R;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.dialogUtil.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The update check: silently from home, and from the Me tab's version row. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        MeTab.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static Dialog updateDialog() {
        // Polls until the newest dialog is a showing UpdateDialog, because the check answers
        // asynchronously after the screen opens or the row is tapped.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeOffersTheNewerVersionDownloadsItFromTheServerAndStartsTheInstaller() throws Exception {
        // The package bytes are arbitrary. ISO-8859-1 maps each char to one byte, so the array can
        // be compared byte for byte with the downloaded file.
        byte[] apk = "PK\3\4 family 2.0.0".getBytes(StandardCharsets.ISO_8859_1);
        StubServer.holdVersion(2, 0, apk);
        Jobs.login("13800001203");
        MainActivity page = MeTab.open().get();

        Dialog dialog = updateDialog();
        assertEquals("V 2.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        Jobs.click(dialog.findViewById(R.id.btn_update));
        Jobs.waitFor(() -> !dialog.isShowing());
        // The file name carries the offered version's first number. The install Intent must point
        // at the same file through the provider's content Uri, with the package-archive MIME type.
        assertArrayEquals(apk, Files.readAllBytes(new File(page.getExternalCacheDir(), "update/family_2.apk").toPath()));
        Intent install = MeTab.started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.guarding.relatives.provider/external_cache/update/family_2.apk", install.getDataString());
    }

    @Test
    public void versionRowSaysLatestWhenNoneIsNewerAndAForcedUpdateCannotBeClosed() {
        Jobs.login("13800001204");
        MainActivity page = MeTab.open().get();

        // With nothing newer held, the row only shows the latest-version toast. After a newer
        // build is held, the same tap opens the dialog, whose close icon is gone and which is not
        // cancelable.
        Jobs.click(page.findViewById(R.id.me_version_update_tv));
        Jobs.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.holdVersion(3, 1, new byte[]{1});
        Jobs.click(page.findViewById(R.id.me_version_update_tv));
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
