/*
 * Tests AppConfigUtil's server-backed settings. The shop control and the system config are fetched
 * into SPUtils preferences, and the VIP flags and the guide are read from them. A shop-control
 * entry applies only when its comma-separated channel list names this build's channel exactly and
 * it is open. The VIP guide starts only with config present, an allowed code, and a logged-in
 * non-VIP user who has a coupon or a family. setUp clears the cached keys and the static session
 * fields so that each test starts from the defaults.
 */
package com.qualezo.family.tools.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.home.view.FamilyHomeFragment;
import com.qualezo.family.scene.VipGuideActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.VipInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The shop control and system config kept from the server, and the VIP flags read from them. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        App.userInfo = null;
        App.vipUser = null;
        FamilyHomeFragment.lastFamilyName = null;
        Jobs.forgetEarlierScreens(); // else an earlier test's home screen reloads its list on this login and sets lastFamilyName
        // SPUtils keeps its preferences across the tests of one run
        SPUtils.getInstance().remove("key_version_control");
        SPUtils.getInstance().remove("out_vip_guide_info");
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        StubServer.stop();
    }

    /**
     * Builds a one-entry shop control with showVip and startPermission both 1; only the channel
     * list and the open flag vary.
     */
    private static String control(String channels, boolean open) {
        return "{\"versionControl\":[{\"channel\":\"" + channels + "\",\"isOpen\":" + open
                + ",\"code\":\"12\",\"showVip\":1,\"startPermission\":1}]}";
    }

    @Test
    public void shopControlDecidesVipEntryAndStartPermissionOnlyWhenOpenForThisChannel() {
        // With nothing stored, the VIP entry shows and start permission is off.
        assertTrue(AppConfigUtil.shouldShowVip());
        assertFalse(AppConfigUtil.hasStartPermission());

        AppConfigUtil.syncVersionControl();
        Jobs.waitFor(() -> !SPUtils.getInstance().getString("key_version_control").isEmpty());
        assertFalse("the server's code-12 entry is open with showVip", AppConfigUtil.shouldShowVip());
        assertFalse(AppConfigUtil.hasStartPermission());

        // Putting the real channel first in the list makes the entry apply, which hides the VIP
        // entry and grants start permission. The channel with an extra x is not equal to any list
        // item, even though it contains the channel, so the defaults come back.
        String channel = ChannelUtil.getChannel(app);
        SPUtils.getInstance().put("key_version_control", control(channel + ",other", true));
        assertFalse(AppConfigUtil.shouldShowVip());
        assertTrue(AppConfigUtil.hasStartPermission());

        SPUtils.getInstance().put("key_version_control", control(channel + "x", true));
        assertTrue(AppConfigUtil.shouldShowVip());
        assertFalse(AppConfigUtil.hasStartPermission());
    }

    @Test
    public void vipGuideNeedsItsConfigAnUnblockedCodeALoggedInNonVipWithFamilyOrCoupon() {
        // Before the system config is synced no code is allowed; afterwards the guide info has key
        // 1001 and display info exists.
        assertFalse(AppConfigUtil.isVipGuideCodeAllowed());
        AppConfigUtil.syncSystemConfig();
        Jobs.waitFor(() -> AppConfigUtil.getVipGuideInfo() != null);
        assertEquals(1001, AppConfigUtil.getVipGuideInfo().getKey());
        assertTrue(AppConfigUtil.getDisplayInfo() != null);
        assertTrue(AppConfigUtil.isVipGuideCodeAllowed());

        // The guide's conditions are then met one at a time, each start checked on the
        // application's queue. Logged out, nothing starts; logged in without family or coupon,
        // nothing; with a coupon, the guide starts; once paid and VIP, nothing again.
        AppConfigUtil.showVipGuide();
        assertNull("logged out", shadowOf(app).getNextStartedActivity());
        // the login's coupon check answers within the login
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Jobs.login("13800000171");
        // Starts made by the login are dropped, so only the guide's own start can be seen.
        shadowOf(app).clearNextStartedActivities();
        AppConfigUtil.showVipGuide();
        assertNull("no family, no coupon", shadowOf(app).getNextStartedActivity());

        UserSession.setCouponReceived(true);
        AppConfigUtil.showVipGuide();
        assertEquals(VipGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        StubServer.markPaid("13800000171");
        VipInfoHelper.refreshVipInfo(UserSession.getToken());
        Jobs.waitFor(UserSession::isVip);
        AppConfigUtil.showVipGuide();
        assertNull("VIP", shadowOf(app).getNextStartedActivity());

        // Replacing the stored guide info with a code list of 3 and 12 makes isVipGuideCodeAllowed
        // false, so the check reads the stored preference directly.
        SPUtils.getInstance().put("out_vip_guide_info", "{\"code\":\"3,12\",\"price\":\"19.9\",\"key\":1001}");
        assertFalse(AppConfigUtil.isVipGuideCodeAllowed());
    }
}
