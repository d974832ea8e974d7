/*
 * Drives the emergency-contact screens in Robolectric against the server that StubServer runs.
 * Each test seeds contacts through ApiService, opens HelpContactListActivity or reaches it from
 * MainActivity, works its views, and then checks both the rendered RecyclerView rows and what the
 * server returns. Activities the app starts are taken from the shadow application's queue of
 * started intents and built by open, so setUp must drain that queue after logging in. The daily
 * SOS counter is JSON stored in SpUtil under "now_time_sp". setUp empties it, tests seed it, and
 * sosCount parses it with Gson. PickedContacts answers the contact picker's queries.
 */
package com.qualezo.family.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.guarding.relatives.R;
import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.api.ApiClient;
import com.qualezo.family.api.ApiService;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.HelpContactBean;
import com.qualezo.family.bean.NowHelpCountBean;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.view.CompileEmergencyContactActivity;
import com.qualezo.family.home.view.HelpContactListActivity;
import com.qualezo.family.home.view.HelpSupplementActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.dialogUtil.DefaultDialog;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Emergency contacts (list, add with the picker, edit, delete) and the one-key SOS, logged in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HelpContactsTest {
    /**
     * The account every test logs in as, and also the key under which StubServer.sosCalls counts
     * the SOS messages sent.
     */
    private static final String ME = "13800000111";
    private Application app;
    /**
     * Set by onEdited only while the edit test has this object registered on EventBus; it stays
     * null otherwise.
     */
    private HelpContactBean edited;

    /** The contact that a saved edit tells its listeners of. */
    @Subscribe
    public void onEdited(BaseEventBus<?> event) {
        // Events with any other name are ignored. The cast relies on update events carrying a
        // HelpContactBean.
        if (EventTypes.updateHelpContactType.equals(event.getEventBusName())) edited = (HelpContactBean) event.getEventData();
    }

    @Before
    public void setUp() throws Exception {
        // Started first, so that the login and the contact calls made below have a server to
        // reach.
        StubServer.start(0);
        // App.userInfo is static and outlives a single test, so it is cleared before logging in
        // again.
        App.userInfo = null;
        app = RuntimeEnvironment.getApplication();
        // An empty value means no SOS has been counted; sosCount would then parse it to null.
        SpUtil.put("now_time_sp", "");
        Jobs.login(ME);
        // getNextStartedActivity removes the intent it returns, so this empty loop drains the
        // queue. Without it, open() would see the screens the login started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the login started is not under test here
        }
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void listFromHomeHelpEntryShowsServerContactsAndHidesAddRowAtFive() {
        // Five contacts: the count at which the list hides its add row.
        for (int i = 1; i <= 5; i++) {
            // "1380000000" + i gives eleven digits for i from 1 to 9, for example 13800000003 for
            // i = 3.
            addOnServer("亲人" + i, "1380000000" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The home help entry must start HelpContactListActivity; open() asserts that and waits
        // for the list to load.
        Jobs.click(main.findViewById(R.id.help_tv));
        HelpContactListActivity list = open(HelpContactListActivity.class);

        // Rows come back in the order the server stored them.
        assertEquals(List.of("亲人1", "亲人2", "亲人3", "亲人4", "亲人5"), names(list));
        assertEquals(View.GONE, list.findViewById(R.id.add_family_layout).getVisibility());
    }

    @Test
    public void addWithContactsPickerIsKeptByServerAndListed() {
        HelpContactListActivity list = openList();
        // Nothing is seeded, so the list starts empty.
        assertEquals(List.of(), names(list));
        Jobs.click(list.findViewById(R.id.add_family_tv2));
        CompileEmergencyContactActivity add = open(CompileEmergencyContactActivity.class);
        // Registers PickedContacts under ContactsContract.AUTHORITY so the picker result's content
        // queries reach it. The READ_CONTACTS grant on the next line lets the page read it without
        // a prompt.
        Robolectric.buildContentProvider(PickedContacts.class).create(ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        Jobs.click(add.findViewById(R.id.get_phonelist_tv));
        // The picker is started for a result; the intent is kept so the result can be delivered
        // against it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers with the content URI of contact 7. PickedContacts returns the number "139 0000
        // 0007" for it, and the assertion below shows the page strips the spaces before filling
        // the field.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("13900000007", text(add, R.id.input_phone_ed));
        Jobs.click(add.findViewById(R.id.add_submit_tv));
        // The add page finishes once the server has accepted the contact.
        Jobs.waitFor(add::isFinishing);

        // The name comes from the contact's display name in PickedContacts, not from anything
        // typed.
        assertEquals(List.of("小王"), names(waitLoaded(list)));
        // With one contact, fewer than five, the add row stays visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_family_layout).getVisibility());
        // The server holds the number without its spaces.
        assertEquals("13900000007", serverContacts().get(0).getLinkman_mobile());
    }

    @Test
    public void editSendsChangedNameAndDeleteRemovesContact() {
        addOnServer("老张", "13800000021");
        HelpContactListActivity list = openList();
        CompileEmergencyContactActivity edit = openItem(list);
        assertEquals("老张", text(edit, R.id.input_name_ed));
        ((EditText) edit.findViewById(R.id.input_name_ed)).setText("张叔");
        // Registered only around this save, so edited holds the event from this save alone.
        EventBus.getDefault().register(this);
        Jobs.click(edit.findViewById(R.id.save_submit_tv));
        Jobs.waitFor(edit::isFinishing);
        EventBus.getDefault().unregister(this);
        // The update event carries the new name typed above.
        assertEquals("张叔", edited.getLinkman_name());
        assertEquals(List.of("张叔"), names(waitLoaded(list)));
        // Only the name changed; the phone number on the server is still the seeded one.
        assertEquals("13800000021", serverContacts().get(0).getLinkman_mobile());

        // The list has reloaded after the edit, so its first row is the renamed contact.
        CompileEmergencyContactActivity delete = openItem(list);
        Jobs.click(delete.findViewById(R.id.del_submit_tv));
        Jobs.waitFor(delete::isFinishing);
        assertEquals(List.of(), names(waitLoaded(list)));
        // With no contacts left, the list shows no_data_tv.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_tv).getVisibility());
        assertTrue(serverContacts().isEmpty());
    }

    @Test
    public void sosConfirmSendsToEachContactOpensSuccessPageAndCountsTheDay() {
        addOnServer("老张", "13800000021");
        addOnServer("老李", "13800000022");
        HelpContactListActivity list = openList();
        // With contacts present, tapping help_all_animation opens a confirm dialog rather than
        // sending.
        Jobs.click(list.findViewById(R.id.help_all_animation));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this dialog default_dialog_cancel_tv confirms the SOS, as the sends counted below
        // show.
        Jobs.click(confirm.findViewById(R.id.default_dialog_cancel_tv));

        // The list finishes once the SOS has gone out.
        Jobs.waitFor(list::isFinishing);
        assertNotNull(open(HelpSupplementActivity.class));
        // One send per contact: two seeded contacts give 2.
        assertEquals(2, StubServer.sosCalls(ME));
        assertEquals(1, sosCount().getCount());
        // The stored day uses StatusBarHelper.formatDate, so a count from an earlier day can be
        // told apart.
        assertEquals(StatusBarHelper.formatDate(System.currentTimeMillis()), sosCount().getNow_time());
    }

    @Test
    public void sosRulesNoContactsStaleDayAndFourthTryOfTheDay() {
        HelpContactListActivity empty = openList();
        Jobs.click(empty.findViewById(R.id.help_all_animation));
        // With no contacts the page shows a toast and no confirm dialog. assertFalse also holds
        // when no dialog exists at all.
        assertEquals("您还没有紧急联系人，快去添加吧", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DefaultDialog);

        addOnServer("老张", "13800000021");
        // A count of 3 dated on an earlier day does not block today: the confirm dialog still
        // appears.
        SpUtil.put("now_time_sp", "{\"now_time\":\"2000-01-01\",\"count\":3}");
        Jobs.click(openList().findViewById(R.id.help_all_animation));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        // Dismissed without confirming, so nothing is sent and the next getLatestDialog check sees
        // a new dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Today with count 2: the third try is allowed and raises the count to 3.
        SpUtil.put("now_time_sp", "{\"now_time\":\"" + StatusBarHelper.formatDate(System.currentTimeMillis()) + "\",\"count\":2}");
        HelpContactListActivity third = openList();
        Jobs.click(third.findViewById(R.id.help_all_animation));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.default_dialog_cancel_tv));
        Jobs.waitFor(third::isFinishing);
        assertEquals(3, sosCount().getCount());

        HelpContactListActivity fourth = openList();
        Jobs.click(fourth.findViewById(R.id.help_all_animation));
        // The fourth try of the day is refused with a toast and no dialog.
        assertEquals("当日求救次数已用完", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        // Only the third try sent anything: one contact, one send. The stale-day try was
        // dismissed.
        assertEquals(1, StubServer.sosCalls(ME));
    }

    @Test
    public void contactMistakesShowTheirHintAndReachNoServer() {
        addOnServer("老张", "13800000021");
        HelpContactListActivity list = openList();
        // add_family_tv, like add_family_tv2 in the add test, opens the add page.
        Jobs.click(list.findViewById(R.id.add_family_tv));
        CompileEmergencyContactActivity add = open(CompileEmergencyContactActivity.class);
        View addButton = add.findViewById(R.id.add_submit_tv);
        ((EditText) add.findViewById(R.id.input_name_ed)).setText("小李");
        ((EditText) add.findViewById(R.id.input_phone_ed)).setText("1390000000");
        // Ten digits keep the submit button disabled.
        assertFalse(addButton.isEnabled());
        ((EditText) add.findViewById(R.id.input_phone_ed)).setText("12345678901");
        // Eleven digits enable it, even though a number starting with 12 is rejected on click with
        // input_not_phone_hint.
        assertTrue(addButton.isEnabled());
        Jobs.click(addButton);
        assertEquals(app.getString(R.string.input_not_phone_hint), ShadowToast.getTextOfLatestToast());

        CompileEmergencyContactActivity edit = openItem(list);
        ((EditText) edit.findViewById(R.id.input_phone_ed)).setText("");
        Jobs.click(edit.findViewById(R.id.save_submit_tv));
        // An empty phone number with a name present gives input_msg1.
        assertEquals(app.getString(R.string.input_msg1), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.input_phone_ed)).setText("13800000021");
        ((EditText) edit.findViewById(R.id.input_name_ed)).setText("");
        Jobs.click(edit.findViewById(R.id.save_submit_tv));
        // A valid number with an empty name gives input_msg2.
        assertEquals(app.getString(R.string.input_msg2), ShadowToast.getTextOfLatestToast());
        // None of the rejected inputs reached the server: the one seeded contact is unchanged.
        assertEquals(1, serverContacts().size());
        assertEquals("老张", serverContacts().get(0).getLinkman_name());
    }

    private void addOnServer(String name, String phone) {
        // Adds straight through the API with the logged-in token, phone before name, and blocks on
        // the first emission so the contact exists before any screen opens.
        ApiClient.getInstance().create(ApiService.class).addContact(UserSession.getToken(), phone, name, "object").toBlocking().first();
    }

    private List<HelpContactBean> serverContacts() {
        // Reads the contacts as the server holds them, independently of any screen.
        return ApiClient.getInstance().create(ApiService.class).getContactList(UserSession.getToken(), "array").toBlocking().first().getData();
    }

    private HelpContactListActivity openList() {
        // A fresh list page, built directly and returned only after its first load.
        return waitLoaded(Robolectric.buildActivity(HelpContactListActivity.class, new Intent(app, HelpContactListActivity.class)).setup().get());
    }

    private static HelpContactListActivity waitLoaded(HelpContactListActivity list) {
        // The loading dialog closing marks the end of the request. The extra 100 ms of main-looper
        // time lets the posted row updates run before the rows are read.
        Jobs.waitFor(() -> !list.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Builds the activity the app last started, with the intent it started it with. */
    private <T extends Activity> T open(Class<T> type) {
        // Takes the oldest queued start, so callers rely on setUp having drained the login's
        // starts.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // List pages load from the server, so they are waited on before being returned.
        if (activity instanceof HelpContactListActivity) {
            waitLoaded((HelpContactListActivity) activity);
        }
        return activity;
    }

    private CompileEmergencyContactActivity openItem(HelpContactListActivity list) {
        RecyclerView recy = list.findViewById(R.id.family_Recy);
        // Child 0 is the first row on screen, which is the first contact the server returned.
        Jobs.click(recy.getChildAt(0));
        return open(CompileEmergencyContactActivity.class);
    }

    private static List<String> names(HelpContactListActivity list) {
        RecyclerView recy = list.findViewById(R.id.family_Recy);
        List<String> names = new ArrayList<>();
        // When the RecyclerView is hidden, the empty state, this returns no names even if old
        // child views remain.
        for (int i = 0; recy.isShown() && i < recy.getChildCount(); i++) {
            names.add(((TextView) recy.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString());
        }
        return names;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static NowHelpCountBean sosCount() {
        // Returns null while the stored value is still the empty string setUp wrote.
        return new Gson().fromJson((String) SpUtil.get("now_time_sp", ""), NowHelpCountBean.class);
    }

    /** The phone's contacts as the picker returns them: one contact, 小王, with a spaced number. */
    public static class PickedContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone-number queries are matched by their Phone.CONTENT_URI prefix. args[0] is taken
            // as the contact id of the selection, and only id "7" has a number; any other id gets
            // an empty cursor.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args[0])) {
                    phones.addRow(new Object[]{"139 0000 0007"});
                }
                return phones;
            }
            // Any other URI, such as the picked contact's own, gets one row whose id is the URI's
            // last segment and whose name is always 小王.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "小王"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only for this test: type, insert, delete and update return
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
