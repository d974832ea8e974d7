/*
 * Exercises LoginUserActivity against StubServer. The first test logs in through Jobs.login and
 * checks each trace of success: the stored token, the saved user row, the finished page and one
 * loginSuccess event, then the loaded VIP info and the emptied family cache. The second test walks
 * through the checks the page makes before and after asking for a code, ends with a wrong code,
 * and shows that nobody is logged in.
 */
package com.qualezo.family.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.guarding.relatives.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.bean.CacheFamilyBean;
import com.qualezo.family.constant.EventNames;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.tools.support.CacheStore;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.user.view.LoginUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** SMS-code login: the session is stored, VIP info loaded, guest-added family uploaded, the page closes; mistakes log nobody in. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserActivityTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        App.userInfo = null;
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void loginByCodeStoresTheSessionAndClosesThePage() {
        // One family member added as a guest sits in the cache; a login must upload it, after
        // which the cache is empty.
        CacheStore.saveList("cache_family_data", List.of(new CacheFamilyBean("我自己", "妈妈", "13800000012", "2", "添加家人")));
        List<Object> loggedIn = new ArrayList<>();
        // Counts loginSuccess posts; observeForever needs no lifecycle owner, so every post is
        // seen.
        LiveEventBus.get(EventNames.loginSuccess).observeForever(loggedIn::add);
        LoginUserActivity page = Jobs.login("13800000011");

        assertEquals(App.userInfo.getToken(), SpUtil.get("TOKEN", ""));
        assertEquals("13800000011", new UserInfoDao(page).getUserInfo().getMobile());
        assertTrue(page.isFinishing());
        // Exactly one: a second post for the same login would fail here.
        assertEquals(1, loggedIn.size());
        // VIP loading and the family upload finish after login returns, so both are polled.
        Jobs.waitFor(() -> App.vipUser != null && CacheStore.getList("cache_family_data", CacheFamilyBean.class).isEmpty());
    }

    @Test
    public void eachCheckedMistakeShowsItsMessageAndLogsNobodyIn() {
        LoginUserActivity page = Robolectric.buildActivity(LoginUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginUserActivity.class)).setup().get();
        EditText phone = page.findViewById(R.id.input_phone_ed);
        // An empty phone field gets the enter-a-phone hint.
        Jobs.click(page.findViewById(R.id.get_code_tv));
        assertEquals(page.getString(R.string.input_phone_hint), ShadowToast.getTextOfLatestToast());
        // Eleven digits alone are not enough: this number fails the page's phone check.
        phone.setText("12345678901");
        Jobs.click(page.findViewById(R.id.get_code_tv));
        assertEquals(page.getString(R.string.input_not_phone_hint), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000013");
        Jobs.click(page.findViewById(R.id.get_code_tv));
        // Waits for the stub server to issue a code, so that the next line can type one that
        // surely differs: 111111 if the code is 000000, otherwise 000000.
        Jobs.waitFor(() -> StubServer.smsCode("13800000013") != null);
        ((EditText) page.findViewById(R.id.input_code_ed)).setText("000000".equals(StubServer.smsCode("13800000013")) ? "111111" : "000000");
        // With the agreement box unchecked, login stops at the agreement prompt.
        Jobs.click(page.findViewById(R.id.user_login_tv));
        assertEquals(page.getString(R.string.user_agreement_ts_str), ShadowToast.getTextOfLatestToast());
        Jobs.click(page.findViewById(R.id.check_view));
        Jobs.click(page.findViewById(R.id.user_login_tv));
        // The login call is answered asynchronously, so the test waits for the wrong-code toast.
        Jobs.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(App.userInfo);
        assertFalse(page.isFinishing());
    }
}
