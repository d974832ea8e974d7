/*
 * Launches SplashActivity with a launcher intent and checks the first start and the later starts.
 * On the first start an agreement dialog is shown. Agreeing stores it in UserSession, requests
 * READ_PHONE_STATE with request code 2000 and then shows a three-page guide that opens
 * MainActivity. Disagreeing finishes the activity. Later starts, with "agreement_agree" already
 * true and the permission granted, show no dialog and start MainActivity only after a delay.
 */
package com.qualezo.family.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.guarding.relatives.R;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher: privacy agreement on the first start (agree or leave), then the guide; later starts go straight on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static SplashActivity launch() {
        // ACTION_MAIN with the LAUNCHER category, as the launcher sends it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstStartAgreeStoresItShowsTheGuideAsksForThePhoneThenOpensMain() {
        SplashActivity splash = launch();
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_cancel_tv)); // 同意并继续

        assertTrue(UserSession.isAgreementAgreed());
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The phone-state request carries request code 2000, which is replayed below.
        assertEquals(2000, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // Robolectric does not answer permission requests, so the test calls the result handler
        // itself with a grant.
        splash.onRequestPermissionsResult(2000, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ViewPager guide = splash.findViewById(R.id.startViewPager);
        assertEquals(3, guide.getAdapter().getCount());
        // Index 2 is the last of the three guide pages, whose confirm button leaves the guide.
        guide.setCurrentItem(2);
        Jobs.click(splash.findViewById(R.id.guide_layout).findViewById(R.id.default_dialog_confirm_tv));
        // The start from the guide marks itself with the userEnter extra.
        assertTrue(Jobs.started(MainActivity.class).getBooleanExtra("userEnter", false));
    }

    @Test
    public void firstStartDisagreeClosesTheApp() {
        SplashActivity splash = launch();
        // On the agreement dialog default_dialog_confirm_tv is the button that leaves.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_confirm_tv)); // 不同意并退出

        assertTrue(splash.isFinishing());
        assertFalse(UserSession.isAgreementAgreed());
    }

    @Test
    public void laterStartOpensMainAfterTheDelayWithNoDialog() {
        // Agreement stored and permission granted, so the launch needs neither the dialog nor the
        // request.
        SpUtil.put("agreement_agree", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = launch();

        assertNull(ShadowDialog.getLatestDialog());
        // Nothing is started right away.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Half a second of main-looper time lets the delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
