/*
 * Tests the map screens logged in against StubServer. member() builds the family: it logs the
 * owner in for the guardian code, logs the member in, and feeds simulated locations so the app's
 * LocationHelper uploads them. The member then joins the owner's family and the owner logs back
 * in, with page holding the activity that login returned. TrackActivity is started from page;
 * screens reached by route are hosted in RouteContainerActivity and taken by openRoute, which
 * keeps their controller in route. StubServer.markPaid decides VIP, and several tests sleep
 * because buttons and the navigator take one click or jump per second.
 */
package com.qualezo.family.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.base.RouteContainerActivity;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.bean.HistoryPoitionRequest;
import com.qualezo.family.bean.PositionRemindRequest;
import com.qualezo.family.bean.RemindListResponse;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.FamilyLoginHelper;
import com.qualezo.family.tools.RouteNavigator;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.LocationHelper;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.view.timepicker.TimePicker;
import com.qualezo.family.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map screens, logged in against the stand-in server, with a member whose fixes the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * OWNER views the map. MEMBER uploads FIXES. SILENT uploads nothing and so has no position.
     */
    private static final String OWNER = "13800000101", MEMBER = "13800000102", SILENT = "13800000103";
    /**
     * Latitude and longitude pairs in upload order; the last pair is the member's latest position.
     */
    private static final double[][] FIXES = {{30.2741, 120.1551}, {30.2760, 120.1602}};
    private Application app;
    /**
     * The activity the owner's last login returned; openTrack starts TrackActivity from it.
     */
    private Activity page;
    /**
     * Controller of the container last built by openRoute, so a test can take its activity through
     * destroy.
     */
    private ActivityController<RouteContainerActivity> route;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        App.userInfo = null;
        // Both are static and outlive a test, so they are cleared before any login.
        App.vipUser = null;
        app = RuntimeEnvironment.getApplication();
        // as the start does: the shop control that turns the VIP check on
        AppConfigUtil.syncVersionControl();
        // Waits until the synced control is stored, so the VIP check is on before any screen
        // opens.
        Jobs.waitFor(() -> !SPUtils.getInstance().getString("key_version_control").isEmpty());
    }

    @After
    public void tearDown() {
        // Stops any location run a test left going before the server goes away.
        LocationHelper.stop();
        StubServer.stop();
    }

    @Test
    public void liveLocationShowsMarkerAndOnline() {
        // Paid before member(), whose final owner login then loads VIP info.
        StubServer.markPaid(OWNER);
        FamilyUserBean member = member(MEMBER, FIXES.length);
        // the viewer's own phone has a fix elsewhere, which the member's page leaves alone
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location mine = new Location(LocationManager.GPS_PROVIDER);
        mine.setLatitude(31.2304);
        mine.setLongitude(121.4737);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, mine);
        // a name change made earlier stays as a sticky event, which the page takes as it opens
        EventBus.getDefault().postSticky(new BaseEventBus<>(EventTypes.updateFamilyMarkType, member));
        // Cleared so the check below sees only what EventBus logged while this page opened.
        ShadowLog.clear();
        TrackActivity track = openTrack(member);
        // Removed so the sticky event cannot reach later pages or tests.
        EventBus.getDefault().removeStickyEvent(BaseEventBus.class);
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));
        assertEquals(member.getFamily_name(), ((TextView) track.findViewById(R.id.tv_name)).getText().toString());
        Jobs.waitFor(() -> track.findViewById(R.id.tv_online).getVisibility() == View.VISIBLE);
        // Three seconds of main-looper time for the page to place its marker and move the camera.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LatLng last = new LatLng(FIXES[1][0], FIXES[1][1]);
        assertEquals(1, track.aMap.getMarkers().size());
        assertEquals(last, track.aMap.getMarkers().get(0).getPosition());
        // The camera follows the member's last position, not the viewer's own location set above.
        assertEquals(last, track.aMap.getCameraPosition().target);
        assertEquals(View.GONE, track.findViewById(R.id.iv_mohu).getVisibility());
        assertEquals(View.GONE, track.findViewById(R.id.tv_offline).getVisibility());
    }

    @Test
    public void vipCheckAndOfflineDialog() {
        FamilyUserBean silent = member(SILENT, 0);
        TrackActivity track = openTrack(silent);
        // not VIP: blurred map, VIP prompt, and the features open the VIP page
        assertEquals(View.VISIBLE, track.findViewById(R.id.iv_mohu).getVisibility());
        assertEquals(View.VISIBLE, track.findViewById(R.id.lottie).getVisibility());
        RecyclerView blurred = track.findViewById(R.id.scroll_down_layout).findViewById(R.id.recyclerView);
        // The blurred list shows 20 rows although SILENT has no history.
        assertEquals(20, blurred.getAdapter().getItemCount());
        Jobs.click(track.findViewById(R.id.tv_history_track));
        // started() fails the test unless VipActivity was started; other starts are passed over.
        started(VipActivity.class);
        Jobs.click(track.findViewById(R.id.tv_area_defense));
        started(VipActivity.class);
        // paid: a member with no fix is offline
        StubServer.markPaid(OWNER);
        // VIP status is reloaded after markPaid and read through UserSession.
        FamilyLoginHelper.loadVipInfo(UserSession.getToken());
        Jobs.waitFor(UserSession::isVip);
        TrackActivity paid = openTrack(silent);
        Jobs.waitFor(() -> paid.findViewById(R.id.tv_offline).getVisibility() == View.VISIBLE);
        // A member with no position gets the offline dialog, which has a cancel button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_cancel_tv));
        // The map stays blurred for that member even when the owner is VIP.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.iv_mohu).getVisibility());
    }

    @Test
    public void guideTrackPlaysDemoRoute() {
        Jobs.login(OWNER);
        GudieTrackActivity guide = Robolectric.buildActivity(GudieTrackActivity.class,
                new Intent(app, GudieTrackActivity.class)).setup().get();
        List<LatLng> route = RouteData.getPoints();
        // The first polyline is exactly the demo route from RouteData.
        assertEquals(route, guide.aMap.getPolylines().get(0).getPoints());
        // The third marker is the one that walks along the route.
        Marker walker = guide.aMap.getMarkers().get(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After 11 seconds of main-looper time the walker stands on the route's last point.
        assertEquals(route.get(route.size() - 1), walker.getPosition());
        // a start after the end is refused
        pick(guide, R.id.tv_start_time, System.currentTimeMillis() + 3600_000L);
        Jobs.click(guide.findViewById(R.id.tv_history_track));
        assertEquals(app.getString(R.string.end_start), toast());
    }

    @Test
    public void historyListTrackAndPlayback() throws Exception {
        StubServer.markPaid(OWNER);
        TrackActivity track = openTrack(member(MEMBER, FIXES.length));
        Jobs.click(track.findViewById(R.id.tv_history_track));
        // The history request fills historyList with one entry per uploaded position.
        Jobs.waitFor(() -> track.historyList.size() == FIXES.length);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(FIXES.length, rows.getAdapter().getItemCount());
        // tv_detail in the list dialog draws the track on the map.
        Jobs.click(list.findViewById(R.id.tv_detail));
        Polyline line = track.historyPolyline;
        assertEquals(new LatLng(FIXES[0][0], FIXES[0][1]), line.getPoints().get(0));
        assertEquals(new LatLng(FIXES[1][0], FIXES[1][1]), line.getPoints().get(1));
        assertEquals(4, track.aMap.getMarkers().size()); // last position, start, end, walker
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits for playback to bring the walker to the last position and clear isFirstLocation.
        Jobs.waitFor(() -> new LatLng(FIXES[1][0], FIXES[1][1]).equals(track.pedestrianMarker.getPosition())
                && !track.isFirstLocation);
        // the track loaded again replaces the line drawn before
        Thread.sleep(1000); // the button takes one click a second
        Jobs.click(track.findViewById(R.id.tv_history_track));
        // The second click shows a new list dialog, not the one from the first load.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != list);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail));
        // Only the newly drawn polyline remains on the map; the first one was removed.
        assertEquals(List.of(track.historyPolyline), track.aMap.getPolylines());
    }

    @Test
    public void historyRangeRules() throws Exception {
        StubServer.markPaid(OWNER);
        TrackActivity track = openTrack(member(MEMBER, FIXES.length));
        long hour = 3600_000L, now = System.currentTimeMillis();
        // A start two hours ahead comes after the end and is refused.
        pick(track, R.id.tv_start_time, now + 2 * hour);
        Jobs.click(track.findViewById(R.id.tv_history_track));
        assertEquals(app.getString(R.string.end_start), toast());
        // An end three hours ahead makes the range valid but future, so the request finds no
        // history.
        pick(track, R.id.tv_end_time, now + 3 * hour);
        Thread.sleep(1000); // the button takes one click a second
        Jobs.click(track.findViewById(R.id.tv_history_track));
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_centent_tv);
        // The empty result is reported in a dialog with the no_history text.
        assertEquals(app.getString(R.string.no_history), text.getText().toString());
    }

    @Test
    public void remindersListAndDelete() {
        StubServer.markPaid(OWNER);
        FamilyUserBean member = member(MEMBER, 1);
        PositionRemindRequest held = new PositionRemindRequest("30.27", "120.16", "中山北路580号", "家", "1", "2", MEMBER);
        // The reminder's id is set to the member's id before adding it on the server.
        held.setId(Long.parseLong(member.getId()));
        ApiFactory.create(ApiService.class).addReminder(held).blockingFirst();
        Jobs.click(openTrack(member).findViewById(R.id.tv_area_defense));
        ReminderFragment list = (ReminderFragment) openRoute();
        // The fragment loads its reminders from the server, so this waits for the one added above.
        Jobs.waitFor(() -> list.reminders.size() == 1);
        assertEquals("中山北路580号", ((TextView) row(list.recyclerView, 0).findViewById(R.id.tv_address)).getText().toString());
        Jobs.click(row(list.recyclerView, 0).findViewById(R.id.iv_delete));
        // Deleting asks first; default_dialog_confirm_tv accepts.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_confirm_tv));
        Jobs.waitFor(() -> list.reminders.isEmpty());
        assertEquals(View.VISIBLE, list.ivNodata.getVisibility());
        // The server no longer holds the reminder.
        assertEquals(0, reminders(member).size());
    }

    @Test
    public void reminderPageKeepsOneListWhenRecreated() throws Exception {
        StubServer.markPaid(OWNER);
        Thread.sleep(1000); // the navigator takes one jump a second, the last test's too
        Jobs.click(openTrack(member(MEMBER, 1)).findViewById(R.id.tv_area_defense));
        // Builds the container from the start that the area-defense button made.
        ActivityController<RouteContainerActivity> page = Robolectric.buildActivity(RouteContainerActivity.class, started(RouteContainerActivity.class)).setup();
        // After recreate, the container must still hold a single ReminderFragment and not add a
        // second.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ReminderFragment).count());
    }

    @Test
    public void addAndEditReminder() throws Exception {
        StubServer.markPaid(OWNER);
        FamilyUserBean member = member(MEMBER, 1);
        Jobs.click(openTrack(member).findViewById(R.id.tv_area_defense));
        ReminderFragment list = (ReminderFragment) openRoute();
        Thread.sleep(1000); // the navigator takes one jump a second
        Jobs.click(list.tvAdd);
        AddReminderFragment add = (AddReminderFragment) openRoute();
        // tvMore opens the label dialog, where a custom label is typed and accepted with tv_ok.
        Jobs.click(add.tvMore);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_address)).setText("奶奶家");
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Thread.sleep(1000);
        // tem_go_set opens the address search.
        Jobs.click(add.getView().findViewById(R.id.tem_go_set));
        MapSearchSetFragment search = (MapSearchSetFragment) openRoute();
        search.etAddress.setText("西湖");
        // Idling lets the search run and fill its results.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.click(row(search.rcyResult, 0));
        // tv_sure accepts the picked place, whose address the add page then shows.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("中山北路580号", add.tvAddress.getText().toString());
        // Checking cbLeave saves leave_status 1 with reach_status 2.
        Jobs.click(add.cbLeave);
        Jobs.click(add.tvSave);
        Jobs.waitFor(() -> list.reminders.size() == 1);
        RemindListResponse saved = reminders(member).get(0);
        // describe joins label, address, latitude, longitude, reach, leave and mobile. The
        // coordinates come from the picked search result.
        assertEquals("奶奶家|中山北路580号|30.27776|120.167633|2|1|" + MEMBER, describe(saved));
        Thread.sleep(1000);
        Jobs.click(row(list.recyclerView, 0).findViewById(R.id.iv_edit));
        AddReminderFragment edit = (AddReminderFragment) openRoute();
        assertEquals("中山北路580号", edit.tvAddress.getText().toString());
        Jobs.click(edit.tvMore);
        // tv_company_label picks the preset label 公司 in place of the custom one.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_company_label));
        // Checking cbEnter in the edit changes reach_status from 2 to 1.
        Jobs.click(edit.cbEnter);
        Jobs.click(edit.tvSave);
        Jobs.waitFor(() -> "公司".equals(list.reminders.get(0).getLabel_name()));
        assertEquals("公司|中山北路580号|30.27776|120.167633|1|1|" + MEMBER, describe(reminders(member).get(0)));
        // The edit updates the saved reminder: its id is unchanged.
        assertEquals(saved.getId(), reminders(member).get(0).getId());
        assertEquals("公司", ((TextView) row(list.recyclerView, 0).findViewById(R.id.tv_label)).getText().toString());
    }

    @Test
    public void searchAndPickAddress() {
        Jobs.login(OWNER);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<PositionEvent> picked = new ArrayList<>();
        Observer<PositionEvent> into = picked::add;
        // Collects every PositionEvent posted while the search page is open.
        LiveEventBus.get(PositionEvent.class).observeForever(into);
        RouteNavigator.getInstance().navigateToFragment("/map/settingSearch");
        MapSearchSetFragment search = (MapSearchSetFragment) openRoute();
        AMap map = ((MapView) search.getView().findViewById(R.id.map)).getMap();
        search.etAddress.setText("没有的地方");
        shadowOf(Looper.getMainLooper()).idle();
        // A query with no results shows tvMsg.
        assertEquals(View.VISIBLE, search.tvMsg.getVisibility());
        search.etAddress.setText("人民");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, search.rcyResult.getAdapter().getItemCount());
        // Position 2 is the third of the three results.
        View second = row(search.rcyResult, 2);
        assertEquals("人民公园", ((TextView) second.findViewById(R.id.name)).getText().toString());
        Jobs.click(second);
        LatLng park = new LatLng(30.657496, 104.058367);
        // Picking a result puts a marker there and moves the camera to it.
        assertEquals(park, map.getMarkers().get(0).getPosition());
        assertEquals(park, map.getCameraPosition().target);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Removed before checking, so later posts are not counted.
        LiveEventBus.get(PositionEvent.class).removeObserver(into);
        assertEquals(1, picked.size());
        assertEquals("少城路12号", picked.get(0).getAddress());
        assertEquals(park.latitude, picked.get(0).latitude, 0);
        // Confirming posts one PositionEvent with the result's address and latitude and closes the
        // page.
        assertTrue(search.getActivity().isFinishing());
        // left before the phone had a fix: a later one reaches neither the screen nor its map
        route.pause().stop().destroy();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(FIXES[0][0]);
        fix.setLongitude(FIXES[0][1]);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The later location reaches a destroyed page and adds no marker to its map.
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void reminderMistakes() throws Exception {
        Jobs.login(OWNER);
        // A new reminder for MEMBER, passed to the add page as JSON route parameters.
        RemindListResponse fresh = new RemindListResponse("1");
        fresh.setMobile(MEMBER);
        RouteNavigator.getInstance().navigateToFragmentWithParams("/map/addreminder", new Gson().toJson(fresh));
        AddReminderFragment add = (AddReminderFragment) openRoute();
        Jobs.click(add.tvMore);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Accepting the label dialog with no text shows a toast with its own text.
        assertEquals("请输入标签", toast());
        ShadowDialog.getLatestDialog().dismiss();
        Jobs.click(add.tvSave);
        // Saving before any place is set shows please_set_location.
        assertEquals(app.getString(R.string.please_set_location), toast());
        PositionEvent place = new PositionEvent();
        place.address = "少城路12号";
        // A place posted on the bus is taken as the reminder's address.
        LiveEventBus.get(PositionEvent.class).post(place);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2100); // save takes one click in two seconds
        Jobs.click(add.tvSave);
        // With a place but no reach or leave choice, saving shows select_notifycation.
        assertEquals(app.getString(R.string.select_notifycation), toast());
        // a reminder with no label
        RemindListResponse unlabelled = new RemindListResponse();
        unlabelled.setId(7);
        unlabelled.setLabel_name("");
        unlabelled.setPosition("少城路12号");
        unlabelled.setReach_status("1");
        // An existing reminder, id 7, with an empty label, opened for editing.
        RouteNavigator.getInstance().navigateToFragmentWithParams("/map/addreminder", new Gson().toJson(unlabelled));
        AddReminderFragment edit = (AddReminderFragment) openRoute();
        Jobs.click(edit.tvSave);
        // Its save is refused with please_select_label.
        assertEquals(app.getString(R.string.please_select_label), toast());
        // the reminder list with no member: add opens nothing
        Thread.sleep(1000);
        // The list is opened without a member, so its add button has no one to add for.
        RouteNavigator.getInstance().navigateToFragment("/map/Reminder");
        ReminderFragment none = (ReminderFragment) openRoute();
        Thread.sleep(1000);
        Jobs.click(none.tvAdd);
        // Nothing is started after tapping add.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Logs the owner in; mobile logs in, uploads fixes through the app's location upload and joins the owner's family by QR. */
    private FamilyUserBean member(String mobile, int fixes) {
        // The owner logs in first, only to read the guardian code used for joining.
        page = Jobs.login(OWNER);
        String code = App.userInfo.getGuardian_code();
        // Cleared so the next login acts as a fresh user and not as the owner.
        App.userInfo = null;
        Jobs.login(mobile);
        if (fixes > 0) {
            SpUtil.put("FREQUENCY_TIMES", 0);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Stopped and started again so the location run begins anew with the member logged in.
            LocationHelper.stop();
            LocationHelper.startLocation();
            for (int i = 0; i < fixes; i++) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(FIXES[i][0]);
                fix.setLongitude(FIXES[i][1]);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the fixes come every two seconds
                // The time is stamped after the clock moved, so each location is current when it
                // arrives.
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
                // A final copy of the loop index for the lambda below.
                int count = i + 1;
                // Waits until the server holds i + 1 positions, so the uploads stay in FIXES
                // order.
                Jobs.waitFor(() -> history(mobile) == count);
            }
            LocationHelper.stop();
            // the owner's phone is another one: no fixes there
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        ApiClient.getInstance().create(ApiService.class)
                .addFamily(UserSession.getToken(), "", "家人" + mobile.substring(9), mobile, code, "", 1, "object")
                .toBlocking().first();
        App.userInfo = null;
        App.vipUser = null;
        page = Jobs.login(OWNER);
        // The owner's VIP info loads after login; pages opened before that would see a non-VIP
        // owner.
        Jobs.waitFor(() -> App.vipUser != null);
        for (FamilyUserBean bean : ApiClient.getInstance().create(ApiService.class)
                .getFamilyList(UserSession.getToken(), "array").toBlocking().first().getData()) {
            // Matched by mobile, so the order of the family list does not matter.
            if (mobile.equals(bean.getFamily_mobile())) return bean;
        }
        throw new AssertionError("not in the family: " + mobile);
    }

    private int history(String mobile) {
        HistoryPoitionRequest request = new HistoryPoitionRequest();
        request.setFamily_mobile(mobile);
        // The range 2000 to 2100 covers every upload, and one page of 100 covers every test here.
        request.setStart_date("2000-01-01 00:00");
        request.setEnd_date("2100-01-01 00:00");
        request.setPage(1);
        request.setSize(100);
        List<?> data = ApiFactory.create(ApiService.class).getHistory(request).blockingFirst().getData();
        // A missing data list counts as zero positions.
        return data == null ? 0 : data.size();
    }

    /** The text of the last toast, a plain one or one with its own view. */
    private static String toast() {
        android.widget.Toast last = ShadowToast.getLatestToast();
        // A toast with its own view has no text of its own, so the first TextView in its view is
        // read instead.
        return last == null || last.getView() == null ? ShadowToast.getTextOfLatestToast() : text(last.getView());
    }

    private static String text(View view) {
        // Depth-first: the first TextView found wins, and null means the tree holds none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = text(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<RemindListResponse> reminders(FamilyUserBean member) {
        return ApiFactory.create(ApiService.class).getRemindList(member.getId()).blockingFirst().getData();
    }

    private static String describe(RemindListResponse r) {
        // Field order matches the expected strings in addAndEditReminder.
        return r.getLabel_name() + "|" + r.getPosition() + "|" + r.getLatitude() + "|" + r.getLongitude() + "|"
                + r.getReach_status() + "|" + r.getLeave_status() + "|" + r.getMobile();
    }

    /** The fragment of the container page that the last navigation started. */
    private Fragment openRoute() {
        // Builds the container from the next RouteContainerActivity start and keeps its controller
        // in route.
        route = Robolectric.buildActivity(RouteContainerActivity.class, started(RouteContainerActivity.class)).setup();
        RouteContainerActivity page = route.get();
        // Idled so the fragment transaction commits before the container is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return page.getSupportFragmentManager().findFragmentById(R.id.flBaseContainer);
    }

    /** The row view at that position, after a layout pass. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView in a test has no layout pass of its own, so it is measured 1080 wide and
        // up to 1920 tall. Rows that do not fit would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TrackActivity openTrack(FamilyUserBean member) {
        // Starts from page, the owner's login activity; the false flag is passed as it stands.
        TrackActivity.start(page, member, false);
        return Robolectric.buildActivity(TrackActivity.class, started(TrackActivity.class)).setup().get();
    }

    /** The next start of that activity; the starts before it are passed over. */
    private Intent started(Class<? extends Activity> type) {
        // Idled first so that starts posted to the main thread are queued before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Starts with no component are passed over, as are those for other activities.
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** Opens the time picker behind that field, sets the time and confirms it. */
    private static void pick(AppCompatActivity page, int field, long millis) {
        Jobs.click(page.findViewById(field));
        // The picker is the fragment the field's click shows under the tag "year_month_day".
        TimePicker picker = (TimePicker) page.getSupportFragmentManager().findFragmentByTag("year_month_day");
        picker.setTime(millis);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the confirmed time reaches the page's field before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
