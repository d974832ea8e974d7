/*
 * Drives the Me tab against a stub server for three kinds of account: unpaid, paid, and paid
 * weekly with auto-renewal. Each test starts the server and clears shared state through
 * MeTab.reset. It then logs a phone number in, opens the app up to the Me tab with MeTab.open,
 * reads labels and taps rows. MeTab.started consumes the recorded intents in order, so each check
 * sees only intents started after the previous check.
 */
package com.qualezo.family.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.guarding.relatives.R;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.home.view.BaseWebActivity;
import com.qualezo.family.me.view.AuthorityCheckActivity;
import com.qualezo.family.me.view.UserFeedBackActivity;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.vip.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Me tab's profile and VIP card, and its hotline row. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Holds the throwables delivered as SubscriberExceptionEvent while this test object is
     * registered on the bus.
     */
    private final List<Throwable> thrown = new ArrayList<>();

    /** What a subscriber of the app throws (the event bus catches and logs it). */
    @Subscribe
    public void onThrown(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        // Runs before every test so that no login, VIP state or sticky event from an earlier test
        // leaks in.
        MeTab.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAnUnpaidCardAndDialsTheHotline() {
        Jobs.login("13800001201");
        StubServer.setHotline("4001234567");
        MainActivity page = MeTab.open().get();

        // The displayed name carries the same last four digits as the logged-in phone number.
        assertEquals("用户1201", text(page, R.id.me_user_name_tv));
        assertEquals("13800001201", text(page, R.id.me_user_phone_tv));
        assertEquals("开通会员 解锁全部功能", text(page, R.id.vip_content_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.vip_layout).getVisibility());
        assertEquals("开通会员", text(page, R.id.open_vip_tv));
        assertEquals(View.GONE, page.findViewById(R.id.me_user_back_money).getVisibility());
        Jobs.click(page.findViewById(R.id.vip_layout));
        // Tapping the VIP card must start VipActivity with a source extra naming this page; any
        // earlier non-matching intents are skipped.
        assertEquals("我的页", MeTab.started(i -> i.getComponent() != null && VipActivity.class.getName().equals(i.getComponent().getClassName())).getStringExtra("source"));
        Jobs.click(page.findViewById(R.id.me_help_tv));
        // The help row dials the hotline that the stub server was told to serve, so this traces
        // the number from the server to the tap.
        assertEquals("tel:4001234567", MeTab.started(i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
    }

    @Test
    public void paidUserSeesTheActiveCardAndTheRefundRow() {
        StubServer.markPaid("13800001213");
        Jobs.login("13800001213");
        // Registration covers only open(), so any exception an app subscriber throws while the tab
        // loads for a paid user lands in thrown, which must stay empty.
        EventBus.getDefault().register(this);
        MainActivity page = MeTab.open().get();
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(), thrown);

        assertEquals(View.VISIBLE, page.findViewById(R.id.vip_layout).getVisibility());
        assertEquals("您已开通会员", text(page, R.id.vip_content_tv));
        assertTrue(text(page, R.id.vip_time_tv).startsWith("到期时间："));
        assertEquals(View.VISIBLE, page.findViewById(R.id.me_user_back_money).getVisibility());
    }

    @Test
    public void autoRenewHelpFaqFeedbackAndPermissionCheckOpenWithTheirContent() {
        StubServer.markPaidWeekly("13800001212");
        Jobs.login("13800001212");
        MainActivity page = MeTab.open().get();

        assertEquals("您已开通连续包周", text(page, R.id.vip_content_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_vip_help).getVisibility());
        // Tapping the help icon opens a dialog, read through ShadowDialog, whose text must contain
        // the auto-renewal phrase.
        Jobs.click(page.findViewById(R.id.img_vip_help));
        Dialog renew = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) renew.findViewById(R.id.default_dialog_centent_tv)).getText().toString().contains("关闭自动续费"));
        Jobs.click(page.findViewById(R.id.me_problems_tv));
        Intent faq = MeTab.started(i -> i.getComponent() != null && BaseWebActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("常见问题", faq.getStringExtra("title"));
        Jobs.click(page.findViewById(R.id.me_user_feedback_tv));
        // The feedback and permission screens are built from the intents the taps started, so they
        // are fully set up before their text is read.
        assertEquals(page.getString(R.string.screen_feedback_text), text(MeTab.opened(UserFeedBackActivity.class).get(), R.id.page_content_tv));
        Jobs.click(page.findViewById(R.id.me_authority_check_tv));
        // MeTab.open grants only the phone-state permission, so the permission text is expected to
        // start with location not enabled.
        assertTrue(text(MeTab.opened(AuthorityCheckActivity.class).get(), R.id.page_content_tv).startsWith("定位：未开启"));
    }
}
