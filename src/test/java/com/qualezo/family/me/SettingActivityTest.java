/*
 * Drives the settings screen, reached from the Me tab of a logged-in main screen, against the stub
 * server. The agreement and privacy rows must open the web page with the right title and address.
 * A confirmed logout must end the session on the server, in App.userInfo, in the stored token, in
 * the user table and on the Me tab. A cancelled account is logged out, and on a later visit the
 * same row only shows a notice. Each test logs in its own number; setUp starts the server and
 * resets the tab before every test, and tearDown stops the server.
 */
package com.qualezo.family.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.me.view.SettingActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.tools.support.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** The settings screen: agreement and privacy pages, logging out, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() throws Exception {
        // The server is started before the tab is reset and before any login in the test body,
        // because the tests reach it through Jobs.login and MeTab.call.
        StubServer.start(0);
        MeTab.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Taps the Me tab's more-settings row and returns the SettingActivity that MeTab.opened
     * reports, so it needs the controller returned by MeTab.open.
     */
    private static SettingActivity openSettings(ActivityController<MainActivity> main) {
        Jobs.click(main.get().findViewById(R.id.me_moresetting_tv));
        return MeTab.opened(SettingActivity.class).get();
    }

    /**
     * The cast fails if the id names a view that is not a TextView, and a missing id gives null
     * and a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for the answer of the "cancelled before?" query that the screen sends when it opens. */
    private static void waitForCancelState(SettingActivity page, String state) throws Exception {
        // cancelState is private, so it is read by reflection. setAccessible has to come before
        // field.get, or the get throws IllegalAccessException, which is rethrown here as an
        // unchecked AssertionError.
        Field field = SettingActivity.class.getDeclaredField("cancelState");
        field.setAccessible(true);
        // Polls until the field equals state; calling state.equals means a still-null field just
        // reads as not yet answered.
        Jobs.waitFor(() -> {
            try {
                return state.equals(field.get(page));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void agreementAndPrivacyOpenTheirPagesWithTitles() {
        Jobs.login("13800001209");
        SettingActivity page = openSettings(MeTab.open());

        // The agreement screen is actually built, so its title view and the URL its WebView last
        // loaded can both be read.
        Jobs.click(page.findViewById(R.id.set_agreement_tv));
        BaseWebActivity web = MeTab.opened(BaseWebActivity.class).get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals("http://www.app.example/h5/app51/family_vest/h5_1_5_2/user_agreement_vest.html",
                shadowOf((WebView) web.findViewById(R.id.base_Webview)).getLastLoadedUrl());
        // The privacy row is tapped on the settings page again; that start is checked only through
        // the title and url extras of its Intent.
        Jobs.click(page.findViewById(R.id.set_privacy_tv));
        Intent privacy = MeTab.started(i -> i.getComponent() != null && BaseWebActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("http://www.app.example/h5/app51/family_vest/h5_1_5_2/user_private_vest.html", privacy.getStringExtra("url"));
    }

    @Test
    public void logoutAfterConfirmEndsTheSessionOnServerAndDevice() throws Exception {
        Jobs.login("13800001210");
        // The token is taken before logout because App.userInfo is null afterwards, and the old
        // token is needed to ask the server whether it still works.
        String token = App.userInfo.getToken();
        ActivityController<MainActivity> main = MeTab.open();
        SettingActivity page = openSettings(main);

        Jobs.click(page.findViewById(R.id.set_logout_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Logout first asks for confirmation; nothing is cleared until the dialog's confirm button
        // is tapped.
        assertEquals(page.getString(R.string.setting_msg1), text(confirm, R.id.default_dialog_centent_tv));
        Jobs.click(confirm.findViewById(R.id.default_dialog_confirm_tv));
        Jobs.waitFor(page::isFinishing);
        // Every place the session lives is checked: the server answers the old token with 40100,
        // memory and the TOKEN preference are empty, the table has no row, and a sticky logout
        // event stays posted for later subscribers.
        assertTrue(new String(MeTab.call("api/loginByToken", "token", token), StandardCharsets.UTF_8).contains("40100"));
        assertNull(App.userInfo);
        assertEquals("", SpUtil.get("TOKEN", ""));
        assertNull(new UserInfoDao(page).getUserInfo());
        assertEquals(EventTypes.logoutUserType, EventBus.getDefault().getStickyEvent(BaseEventBus.class).getEventBusName());
        // The test relies on the pause and resume to make the Me tab redraw its user row, which
        // must then show the logged-out prompt.
        main.pause().resume();
        assertEquals("请登录", ((TextView) main.get().findViewById(R.id.me_user_name_tv)).getText().toString());
    }

    @Test
    public void cancelledAccountIsLoggedOutAndLaterSeesOnlyTheNotice() throws Exception {
        Jobs.login("13800001211");
        ActivityController<MainActivity> main = MeTab.open();
        SettingActivity page = openSettings(main);
        // What the cancel row does depends on the query's answer, so the test waits for "0" before
        // tapping; the second half shows the same tap after "1".
        waitForCancelState(page, "0");

        Jobs.click(page.findViewById(R.id.set_exituser_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.setting_msg2), text(confirm, R.id.default_dialog_centent_tv));
        Jobs.click(confirm.findViewById(R.id.default_dialog_confirm_tv));
        Jobs.waitFor(page::isFinishing);
        assertNull(App.userInfo);

        // Logging in again with the same number and reopening settings runs the query again. This
        // time it answers "1", and the row shows only the notice, with its title and message,
        // instead of a confirmation.
        Jobs.login("13800001211");
        SettingActivity again = openSettings(main);
        waitForCancelState(again, "1");
        Jobs.click(again.findViewById(R.id.set_exituser_tv));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.set_user_msg7), text(notice, R.id.default_dialog_centent_tv));
        assertEquals(page.getString(R.string.user_cancel_user_str), text(notice, R.id.title_content_tv));
    }
}
