/*
 * Tests the main shell from a later start reached through Jobs.startMain: switching tabs, the
 * permission flow, exit by back, and the login pages. Each test begins logged out with a new
 * StubServer. Dialogs and started activities are read from Robolectric's shadows, and any page an
 * intent leads to is built by hand.
 */
package com.qualezo.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.guarding.relatives.R;
import com.qualezo.family.adapter.PagerFragmentAdapter;
import com.qualezo.family.me.view.DialogLoginDateActivity;
import com.qualezo.family.me.view.MeFragment;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.dialogUtil.PermissionReDialog;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.user.view.LoginUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main shell: tabs, the permission dialog, leaving by back, and the login pages it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        // Begins logged out, since App.userInfo is static and survives earlier tests.
        App.userInfo = null;
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static String selectTab(MainActivity main, int index) {
        // selectTab selects the tab, idles so the pager follows, checks that the pager shows the
        // same index, and returns the tab's label.
        TabLayout.Tab tab = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(index);
        tab.select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(index, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        return ((TextView) tab.getCustomView().findViewById(R.id.main_name_tv)).getText().toString();
    }

    private static Class<?> page(MainActivity main, int index) {
        // This gives the class of the fragment the adapter returns for the index.
        return ((PagerFragmentAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(index).getClass();
    }

    @Test
    public void tabsSwitchPages() {
        MainActivity main = Jobs.startMain();
        assertEquals("我的", selectTab(main, 1));
        assertEquals(MeFragment.class, page(main, 1));
        assertEquals("亲人", selectTab(main, 0));
    }

    @Test
    public void asksForLocationAndStorageAndDenialOffersSettings() {
        MainActivity main = Jobs.startMain();
        // The first dialog after start explains why the app needs permissions.
        PermissionReDialog dialog = (PermissionReDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.permiss_apply_content), ((TextView) dialog.findViewById(R.id.default_dialog_centent_tv)).getText().toString());
        // Confirming it requests the four permissions, in the order checked below.
        Jobs.click(dialog.findViewById(R.id.default_dialog_sign_tv));

        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(java.util.List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), java.util.List.of(asked.requestedPermissions));
        // -1 is PERMISSION_DENIED, so all four are refused, and the app then offers a dialog
        // leading to settings.
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{-1, -1, -1, -1});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // Refusing the settings dialog finishes the main screen.
        Jobs.click(settings.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnceShowsTheExitToastTwiceGoesHome() {
        MainActivity main = Jobs.startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the host's clock starts near zero
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // The first back press starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A second press soon after the first starts the home screen.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void oneClickLoginFailsSoTheSmsCodePageOpens() {
        MainActivity main = Jobs.startMain();
        selectTab(main, 1);
        // Logged out, a tap on feedback tries one-click login; when that fails, the SMS-code login
        // page opens.
        Jobs.click(main.findViewById(R.id.me_user_feedback_tv));
        Jobs.started(LoginUserActivity.class);
    }

    @Test
    public void answer40100OpensTheReloginDialogWhoseButtonLogsOutAndOpensLogin() throws Exception {
        // Login stores a token that only this server run knows.
        Jobs.login("13800000031");
        StubServer.stop();
        StubServer.start(0); // the server no longer knows this session
        Jobs.startMain();

        // The server answers 40100 for the unknown session, which starts this dialog activity; it
        // is built by hand from the started intent.
        DialogLoginDateActivity dialog = Robolectric.buildActivity(DialogLoginDateActivity.class, Jobs.started(DialogLoginDateActivity.class)).setup().get();
        Jobs.click(dialog.findViewById(R.id.default_dialog_sign_tv));
        assertNull(App.userInfo);
        // The stored token is cleared to an empty string, and the login page opens next.
        assertEquals("", SpUtil.get("TOKEN", ""));
        Jobs.started(LoginUserActivity.class);
    }
}
