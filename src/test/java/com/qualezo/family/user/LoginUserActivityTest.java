package com.qualezo.family.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualezo.family.App;
import com.qualezo.family.Jobs;
import com.qualezo.family.stubserver.StubServer;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.user.view.LoginUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMS-code login: the token is stored, the user saved locally, and the page closes. */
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
        LoginUserActivity page = Jobs.login("13800000011");

        assertEquals(App.userInfo.getToken(), SpUtil.get("TOKEN", ""));
        assertEquals("13800000011", new UserInfoDao(page).getUserInfo().getMobile());
        assertTrue(page.isFinishing());
    }
}
