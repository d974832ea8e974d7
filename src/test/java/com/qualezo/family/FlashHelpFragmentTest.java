/*
 * Drives the flashlight tab of the elder edition inside MainActivity against a logged-in user.
 * setUp logs in, switches the edition on, resets the fragment's static torch and SOS flags, and
 * adds camera "0". setUp also registers the alarm media so MediaPlayer.create works, and records
 * every player the app makes. The torch and SOS states are read from the camera shadow and the
 * status texts, and the alarm state is read from the recorded players.
 */
package com.qualezo.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.guarding.relatives.R;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The elder edition's flashlight tab: torch, SOS blink with the looping alarm, light time left. */
@RunWith(RobolectricTestRunner.class)
public class FlashHelpFragmentTest {
    private Application app;
    private ShadowCameraManager camera;
    /**
     * The players, in creation order; each SOS start makes a new one, so index 1 is the second
     * alarm.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Kept so a test can take the screen through pause, stop and destroy.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        // Clearing the user from an earlier test makes login wait for this test's user.
        App.userInfo = null;
        app = RuntimeEnvironment.getApplication();
        Jobs.login("13800000211");
        SpUtil.put("IS_OLD_APP", true);
        // Leftover sticky events from earlier tests would otherwise reach the new screen when it
        // subscribes.
        EventBus.getDefault().removeAllStickyEvents();
        // The flags are static and outlive each test's screen, so they start from off.
        FlashHelpFragment.flashOn = false;
        FlashHelpFragment.sosOn = false;
        camera = shadowOf(app.getSystemService(CameraManager.class));
        // The camera has no flash feature until a test declares one, as the first test does.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The device's media for res/raw/alarm_bell, so that MediaPlayer.create finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alarm_bell),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // Turns the elder edition back off so later tests in this JVM open the standard main
        // screen.
        SpUtil.put("IS_OLD_APP", false);
    }

    @Test
    public void torchSosBlinkWithAlarmAndMinutesOfLightLeft() {
        // Declaring the flash feature lets the torch and SOS actions reach the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        MainActivity main = openFlashTab();

        Jobs.click(main.findViewById(R.id.open_flash_tv));
        assertTrue(camera.getTorchMode("0"));
        assertEquals("(已开启)", text(main, R.id.open_flash_str_tv));
        Jobs.click(main.findViewById(R.id.open_flash_tv));
        assertFalse(camera.getTorchMode("0"));

        Jobs.click(main.findViewById(R.id.sos_flash_tv));
        assertEquals("(已开启)", text(main, R.id.sos_flash_str_tv));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertTrue(players.get(0).isLooping());
        // The blink turns the torch on some time after the tap, then off again within 100 ms of
        // main-looper time.
        Jobs.waitFor(() -> camera.getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(camera.getTorchMode("0"));
        Jobs.click(main.findViewById(R.id.sos_flash_tv));
        assertEquals("(未开启)", text(main, R.id.sos_flash_str_tv));
        // Stopping SOS ends the alarm player, which puts it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // The sticky battery broadcast gives 50 of 100, and the tab turns that level into minutes
        // of light.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern accepts a positive whole number of minutes only, with no leading zero.
        assertTrue(text(main, R.id.flash_time_tv), text(main, R.id.flash_time_tv).matches("剩余电量可照明[1-9]\\d*分钟"));
    }

    @Test
    public void sosWithoutTorchShowsTheMessageAndEndsWithTheScreen() {
        MainActivity main = openFlashTab();
        Jobs.click(main.findViewById(R.id.sos_flash_tv));
        Jobs.waitFor(() -> "您的手机不支持开启闪光灯".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(camera.getTorchMode("0"));
        // The second tap turns SOS off.
        Jobs.click(main.findViewById(R.id.sos_flash_tv));

        // The third tap starts SOS again, which makes the second player; destroying the screen
        // must then end it.
        Jobs.click(main.findViewById(R.id.sos_flash_tv));
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        // A screen built after the destroy shows SOS as not on.
        assertEquals("(未开启)", text(openFlashTab(), R.id.sos_flash_str_tv));
    }

    private MainActivity openFlashTab() {
        screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = screen.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 1 is the flashlight tab only in the elder edition, as the label check below
        // confirms.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手电筒", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.main_name_tv)).getText().toString());
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
