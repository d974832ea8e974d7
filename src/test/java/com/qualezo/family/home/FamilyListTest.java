/*
 * Checks the home tab's family list for a logged-in user, whose rows come from StubServer, and for
 * a guest, whose rows are kept on the phone along with a placeholder. The static helpers are
 * shared with the other home-tab tests. openMain gives a settled MainActivity, rows waits for the
 * visible names and reads them, and tap clears CommonUtils' last tap time before clicking a row.
 */
package com.qualezo.family.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.home.view.AddNotRoutineActivitiy;
import com.qualezo.family.map.GudieTrackActivity;
import com.qualezo.family.map.TrackActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.CommonUtils;
import com.qualezo.family.tools.support.AppConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 1: the home tab's family list, logged in (from the server) and as a guest (kept on the phone). */
@RunWith(RobolectricTestRunner.class)
public class FamilyListTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        UserSession.logout(App.appContext); // the local database outlives a test: forget the last test's user
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().remove("key_version_control"); // blankj's SPUtils keeps its preferences across tests
        StubServer.stop();
    }

    /** The names in the home list, once it shows at least count rows. */
    static List<String> rows(MainActivity main, int count) {
        RecyclerView list = main.findViewById(R.id.family_Recy);
        // Both counts are needed: the adapter can hold items before the RecyclerView has laid out
        // their child views, and the names are read from those children.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() >= count && list.getChildCount() >= count);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so on a long list this returns the visible rows, which
        // may be fewer than the adapter's items.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString());
        }
        return names;
    }

    /** The main screen as the start leaves it, with what it started on the way forgotten. */
    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idles so start-up work runs, then drains every intent MainActivity started, so a later
        // getNextStartedActivity sees only what the test triggers.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /** Taps a row and answers what it started. CommonUtils keeps the last tap time in a static that outlives each test's clock: forgotten first, as in a fresh process. */
    static Intent tap(MainActivity main, int row) throws ReflectiveOperationException {
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickMillis");
        lastClick.setAccessible(true);
        // The field is static, so the receiver is null; 0 makes the next click count as the first.
        lastClick.setLong(null, 0);
        Jobs.click(((RecyclerView) main.findViewById(R.id.family_Recy)).getChildAt(row));
        return shadowOf(main).getNextStartedActivity();
    }

    static FamilyUserBean tapRow(MainActivity main, int row, Class<?> opens) throws ReflectiveOperationException {
        Intent next = tap(main, row);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        // The member travels as a Parcelable extra under TrackActivity.EXTRA_FAMILY_USER_BEAN,
        // whichever screen the row opens.
        return next.getParcelableExtra(TrackActivity.EXTRA_FAMILY_USER_BEAN);
    }

    @Test
    public void loggedInListComesFromTheServerAndARowOpensTheTrack() throws Exception {
        Jobs.login("13800000101");
        AddNotRoutineActivitiy add = AddFamilyTest.addByPhone("妈妈", "13800000102");
        Jobs.click(add.findViewById(R.id.default_dialog_confirm_tv));
        // Waiting for the loading dialog to close lets the add's request finish before main loads
        // the list.
        Jobs.waitFor(() -> !add.loadingDialog.isShowing());

        MainActivity main = openMain();
        // Row 0 is the user and row 1 is the member just added.
        assertEquals(List.of("我自己", "妈妈"), rows(main, 2));
        FamilyUserBean mum = tapRow(main, 1, TrackActivity.class);
        assertEquals("13800000102", mum.getFamily_mobile());
        assertEquals(1, mum.getStatus());
    }

    @Test
    public void guestSeesHimselfAndThePlaceholderWhichOpensTheDemoTrack() throws Exception {
        AppConfigUtil.syncVersionControl();
        // The guest list is opened only after the version-control setting has been fetched and
        // stored under key_version_control; tearDown removes it again.
        Jobs.waitFor(() -> !SPUtils.getInstance().getString("key_version_control").isEmpty());

        MainActivity main = openMain();
        assertEquals(List.of("我自己", "家人"), rows(main, 2));
        // The placeholder row opens GudieTrackActivity with a member marked special.
        assertTrue(tapRow(main, 1, GudieTrackActivity.class).isSpecial());
    }
}
