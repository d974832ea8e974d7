/*
 * Drives LocationHelper end to end with a simulated GPS fix. A user is logged in against
 * StubServer, location permissions and the GPS provider are turned on in Robolectric's shadows,
 * and locate is started with a listener that collects what it hears. The fix must then reach that
 * listener without an error and be saved under first_location. It must also be uploaded, which the
 * test sees by polling the server's address answer for the user.
 */
package com.qualezo.family.tools.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A fix reaches the screen, is kept as first_location and, for a logged-in user, uploaded. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs even when the test fails, so the helper and the server are both stopped before the next
     * test starts.
     */
    @After
    public void tearDown() {
        LocationHelper.stop();
        StubServer.stop();
    }

    @Test
    public void fixIsKeptAndUploadedForTheLoggedInUser() throws Exception {
        StubServer.start(0);
        // Starts logged out, so the login below creates the session that the upload is made under.
        App.userInfo = null;
        Jobs.login("13800000161");
        // Statics keep their values between tests, so lastUploadMillis is zeroed before the fix
        // arrives.
        ReflectionHelpers.setStaticField(LocationHelper.class, "lastUploadMillis", 0L);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<AMapLocation> heard = new ArrayList<>();
        LocationHelper.locate(Robolectric.buildActivity(Activity.class).setup().get(), heard::add);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // The fix is handled asynchronously, so the test polls until first_location is written
        // before it checks the listener.
        Jobs.waitFor(() -> !((String) SpUtil.get("first_location", "")).isEmpty());
        assertEquals(0, heard.get(0).getErrorCode());
        // The saved text must carry the latitude; the assertion message shows what was actually
        // saved.
        assertTrue((String) SpUtil.get("first_location", ""), ((String) SpUtil.get("first_location", "")).contains("39.9"));
        // the server counts the user online from the uploaded fix
        Jobs.waitFor(() -> "2".equals(ApiFactory.create(ApiService.class).getAddress("13800000161").toBlocking().first().getData()));
    }
}
