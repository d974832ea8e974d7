/*
 * Exercises two linked users against StubServer. link has one user add the other by phone and the
 * other accept the pushed request, and the tests then check both family lists, a member's
 * settings, and the user's own upload frequency. Jobs.login switches the current user in place, so
 * the order of the logins decides whose list and token each step uses.
 */
package com.qualezo.family.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.adapter.help.FamilyUserAdapter;
import com.qualezo.family.bean.FamilyUserBean;
import com.qualezo.family.home.view.AddNotRoutineActivitiy;
import com.qualezo.family.home.view.DetailsSettingActivity;
import com.qualezo.family.home.view.DialogcheckAddFamilyActivity;
import com.qualezo.family.map.TrackActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.VipInfoHelper;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.support.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 6 and 7: accepting an add request, and a member's settings (remark, view switch, unbind, upload frequency). */
@RunWith(RobolectricTestRunner.class)
public class FamilyRequestTest {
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

    static FamilyUserBean row(MainActivity main, int row) {
        // Reads the member bean from the adapter's data rather than the row views, so fields such
        // as id, status and open_look are available.
        return ((FamilyUserAdapter) ((RecyclerView) main.findViewById(R.id.family_Recy)).getAdapter()).getData().get(row);
    }

    /** The request screen that a pushed request opens: "name,familyId". */
    static DialogcheckAddFamilyActivity request(String jpushData) {
        Jobs.push(jpushData);
        // Jobs.push delivers the data as a push, and the intent it started for
        // DialogcheckAddFamilyActivity is used to build that screen.
        return Robolectric.buildActivity(DialogcheckAddFamilyActivity.class, Jobs.started(DialogcheckAddFamilyActivity.class)).setup().get();
    }

    /** a asks b (already a user) to join by phone, b agrees on the request screen; b stays logged in. */
    static void link(String a, String b) {
        // b logs in first so that b exists on the server before a adds it by phone; a's login then
        // makes a the current user.
        Jobs.login(b);
        Jobs.login(a);
        // a's nickname is put into the pushed data in the "name,familyId" form.
        String name = App.userInfo.getUser_nickname();
        AddNotRoutineActivitiy add = AddFamilyTest.addByPhone("爸爸", b);
        Jobs.click(add.findViewById(R.id.default_dialog_confirm_tv));
        // Waits for the answer dialog, as in the logged-in add test, so the request is stored
        // before the list is read.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_centent_tv) != null);
        MainActivity main = FamilyListTest.openMain();
        FamilyListTest.rows(main, 2);
        // The familyId that b accepts is the id of row 1 in a's list, the entry just created.
        String familyId = row(main, 1).getId();

        Jobs.login(b);
        DialogcheckAddFamilyActivity check = request(name + "," + familyId);
        // On this screen the cancel-id button accepts and the confirm-id button ignores, as
        // ignoringARequestOnlyCloses shows.
        Jobs.click(check.findViewById(R.id.default_dialog_cancel_tv));
        AddFamilyTest.toast("已成功添加对方为亲人！");
    }

    @Test
    public void acceptingARequestPutsEachInTheOthersList() {
        link("13800000301", "13800000302");
        // b, still logged in after link, sees a listed under a's nickname.
        assertEquals(List.of("我自己", "用户0301"), FamilyListTest.rows(FamilyListTest.openMain(), 2));

        Jobs.login("13800000301");
        MainActivity main = FamilyListTest.openMain();
        assertEquals(List.of("我自己", "爸爸"), FamilyListTest.rows(main, 2));
        // a sees b under the name typed when adding, now with status 2, where a member added but
        // not yet accepted in FamilyListTest has status 1.
        assertEquals(2, row(main, 1).getStatus());
    }

    @Test
    public void ignoringARequestOnlyCloses() {
        // No login is needed, because ignoring only finishes the screen.
        DialogcheckAddFamilyActivity check = request("用户0311,999");
        Jobs.click(check.findViewById(R.id.default_dialog_confirm_tv));
        assertTrue(check.isFinishing());
    }

    @Test
    public void memberSettingsRenameSwitchAndUnbind() throws Exception {
        link("13800000321", "13800000322");
        Jobs.login("13800000321");
        StubServer.markPaid("13800000321"); // a member's settings are behind the VIP check
        // refreshVipInfo pulls the server's VIP state into UserSession, and the wait holds until
        // it arrives.
        VipInfoHelper.refreshVipInfo(UserSession.getToken());
        Jobs.waitFor(UserSession::isVip);
        MainActivity main = FamilyListTest.openMain();
        FamilyListTest.rows(main, 2);
        // tap returns the intent that row 1 started, and the track page for b is built from it.
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, FamilyListTest.tap(main, 1)).setup().get();
        // the page's own answer first: the member is offline, and its dialog would else come over the settings' dialogs
        Jobs.waitFor(() -> track.findViewById(R.id.tv_offline).getVisibility() == View.VISIBLE);
        DetailsSettingActivity settings = settings(track);

        Jobs.click(settings.findViewById(R.id.update_remark_tv));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.update_remark_tv)).setText("老爸");
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_confirm_tv));
        AddFamilyTest.toast("修改成功");
        // The new remark replaces the member's name in the home list.
        assertEquals(List.of("我自己", "老爸"), FamilyListTest.rows(main, 2));

        ShadowToast.reset(); // the remark's toast said the same: wait for the switch's own answer before the unbind
        Jobs.click(settings.findViewById(R.id.tv_manage_me));
        AddFamilyTest.toast("修改成功");
        // The switch is seen in the adapter data rather than the UI, and row() is read again on
        // every poll.
        Jobs.waitFor(() -> row(main, 1).getOpen_look() == 1);

        Jobs.click(settings.findViewById(R.id.load_unbind_tv));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_confirm_tv));
        AddFamilyTest.toast("解除绑定成功");
        assertTrue(track.isFinishing());
        // Unbinding closes the track page and leaves only the user's own row.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.family_Recy)).getAdapter().getItemCount());
    }

    @Test
    public void myUploadFrequencyIsKept() throws Exception {
        Jobs.login("13800000331");
        MainActivity main = FamilyListTest.openMain();
        FamilyListTest.rows(main, 1);
        // Row 0 is the user, and its settings hold the upload frequency.
        DetailsSettingActivity settings = settings(Robolectric.buildActivity(TrackActivity.class, FamilyListTest.tap(main, 0)).setup().get());
        Jobs.click(settings.findViewById(R.id.load_frequency_tv));
        PopupWindow popup = shadowOf(settings.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.default_Recy);
        Jobs.click(options.getChildAt(2));
        // The third option (index 2) stores 3 under FREQUENCY_TIMES; 1 is only the default read
        // when nothing is stored.
        assertEquals(3, SpUtil.get("FREQUENCY_TIMES", 1));
        AddFamilyTest.toast(settings.getString(R.string.save_success));
    }

    static DetailsSettingActivity settings(TrackActivity track) {
        // Taps the track page's settings entry and builds DetailsSettingActivity from the intent
        // it started, first asserting that this is the screen opened.
        Jobs.click(track.findViewById(R.id.tvSet));
        Intent next = shadowOf(track).getNextStartedActivity();
        assertEquals(DetailsSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsSettingActivity.class, next).setup().get();
    }
}
