/*
 * Covers the smaller home-screen features: the coupon popup, server shortcuts, the elder edition,
 * online service and the how-to-use page. Most tests open MainActivity through
 * FamilyListTest.openMain, tap a view, and check the intent it started on the MainActivity shadow.
 * opens, started and tapCoupon are static and package-visible so other tests can share them. setUp
 * logs out and calls Jobs.forgetEarlierScreens so starts from earlier tests are not picked up.
 */
package com.qualezo.family.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.m7.imkfsdk.ChatActivity;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.home.view.SetUserModelActivity;
import com.qualezo.family.home.view.UserUseActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.vip.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 8: the coupon popup and claim, the server's shortcuts, the edition switch, online service and the how-to-use page. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        UserSession.logout(App.appContext); // the local database outlives a test: forget the last test's user
        Jobs.forgetEarlierScreens();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Taps view on main and answers the screen it opened. */
    static Intent opens(MainActivity main, int view, Class<?> screen) {
        Jobs.click(main.findViewById(view));
        // Takes only the oldest start; the caller builds the screen from the intent returned.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void tapCoupon(MainActivity main) {
        // The popup can appear after the page opens, so this waits for a showing dialog that holds
        // the coupon button.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.vip_coupon_sub_tv) != null);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.vip_coupon_sub_tv));
        // peek leaves the intent queued so the next line can take it and check it is VipActivity.
        Jobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponIsClaimedFromThePopupAndOfferedOnTheNextStart() {
        Jobs.login("13800000401");
        MainActivity main = FamilyListTest.openMain();
        // Posting showHomeCoupon is what brings up the popup on the open page.
        LiveEventBus.get(EventNames.showHomeCoupon, String.class).post("");
        tapCoupon(main);
        // Claiming is recorded in UserSession.
        assertTrue(UserSession.isCouponReceived());

        // A new MainActivity offers the coupon again without the event being posted.
        tapCoupon(FamilyListTest.openMain());
    }

    @Test
    public void serverShortcutsReachTheLauncher() {
        MainActivity main = FamilyListTest.openMain();
        // Shortcuts arrive from the server after the page opens, so this waits until the launcher
        // has at least one.
        Jobs.waitFor(() -> !main.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
        ShortcutInfo shortcut = main.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        assertEquals("会员套餐", shortcut.getShortLabel().toString());
        // The shortcut's intent carries task_key 2001; 0 would mean the extra is missing.
        assertEquals(2001, shortcut.getIntent().getIntExtra("task_key", 0));
    }

    @Test
    public void elderEditionAddsTheTorchTabAndLargerText() {
        Intent choose = opens(FamilyListTest.openMain(), R.id.toggle_app_tv, SetUserModelActivity.class);
        SetUserModelActivity page = Robolectric.buildActivity(SetUserModelActivity.class, choose).setup().get();
        // Choosing old_user_layout starts MainActivity again, and that intent is used to build the
        // elder page.
        Jobs.click(page.findViewById(R.id.old_user_layout));
        Intent restart = shadowOf(page).getNextStartedActivity();
        MainActivity elder = Robolectric.buildActivity(MainActivity.class, restart).setup().get();

        TabLayout tabs = elder.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The torch tab is inserted as the second of three tabs.
        assertEquals("手电筒", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.main_name_tv)).getText().toString());
        // The elder edition sets fontScale to 1.25.
        assertEquals(1.25f, elder.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void onlineServiceHasAGuestLogInFirstThenOpensTheChat() {
        MainActivity main = FamilyListTest.openMain();
        Jobs.click(main.findViewById(R.id.kefu_tv));
        // Before login, tapping kefu starts no chat.
        assertNull(started(main, ChatActivity.class));
        Jobs.login("13800000411");
        // After Jobs.login the chat is started; started() looks through every start since the tap.
        assertNotNull(started(main, ChatActivity.class));
    }

    /** The first screen of this kind started since the last look, or null. */
    static Intent started(MainActivity main, Class<?> screen) {
        // Takes queued starts until one matches. Starts after the match stay queued, and those
        // before it are dropped.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void howToUseOpensItsPage() {
        Intent use = opens(FamilyListTest.openMain(), R.id.use_tv, UserUseActivity.class);
        UserUseActivity page = Robolectric.buildActivity(UserUseActivity.class, use).setup().get();
        // The page's title is the one from its string resource.
        assertEquals(page.getString(R.string.screen_user_use_title), ((TextView) page.findViewById(R.id.title_name_tv)).getText().toString());
    }
}
