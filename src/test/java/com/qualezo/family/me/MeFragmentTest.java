package com.qualezo.family.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.guarding.relatives.R;
import com.qualezo.family.Jobs;
import com.qualezo.family.MainActivity;
import com.qualezo.family.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's profile and VIP card, and its hotline row. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        MeTab.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static String text(MainActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAnUnpaidCardAndDialsTheHotline() {
        Jobs.login("13800001201");
        StubServer.setHotline("4001234567");
        MainActivity page = MeTab.open();

        assertEquals("用户1201", text(page, R.id.me_user_name_tv));
        assertEquals("13800001201", text(page, R.id.me_user_phone_tv));
        assertEquals("开通会员 解锁全部功能", text(page, R.id.vip_content_tv));
        assertEquals(View.GONE, page.findViewById(R.id.me_user_back_money).getVisibility());
        Jobs.click(page.findViewById(R.id.me_help_tv));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
