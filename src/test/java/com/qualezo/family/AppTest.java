/*
 * Checks what App.onCreate sets up on a first start and on a later one. Robolectric has already
 * run onCreate once before the test body, with no agreement stored and no permissions, so the push
 * SDK is not set up and no location listener exists. The test then stores the agreement, grants
 * location and calls onCreate again by hand to act as the later start.
 */
package com.qualezo.family;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.qualezo.family.home.SplashActivity;
import com.qualezo.family.init.AppLifecycleHelper;
import com.qualezo.family.init.HomeWatcherReceiver;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

/** App.onCreate: SDKs only once the agreement is stored, home-key receiver, lifecycle observer, location when granted. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void setUp() throws Exception {
        // Each test gets a new StubServer, stopped in tearDown.
        StubServer.start(0);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void onCreateSetsUpWhatTheAgreementAndPermissionsAllow() {
        App app = (App) RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The push SDK has not been given the app as its context.
        assertNotSame(app, JPushInterface.getInitContext());
        assertTrue(shadowOf(location).getRequestLocationUpdateListeners().isEmpty());
        // The home-key receiver is registered even without the agreement.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                .stream().anyMatch(r -> r instanceof HomeWatcherReceiver));

        // the host installs the manifest's providers; the observer then sees the app come to the front
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Starting any activity moves the process to the foreground, which the lifecycle observer
        // records.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppLifecycleHelper.isForeground());

        // a later start: agreement stored, location granted
        SpUtil.put("agreement_agree", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        app.onCreate();
        // The verification SDK's context is set some time after onCreate returns, so the test
        // polls for it; the push and analytics SDKs are checked only afterwards.
        Jobs.waitFor(() -> JVerificationInterface.getInitContext() == app);
        assertSame(app, JPushInterface.getInitContext());
        assertSame(app, JAnalyticsInterface.getInitContext());
        // With location granted, onCreate registers a location listener.
        assertFalse(shadowOf(location).getRequestLocationUpdateListeners().isEmpty());
    }
}
