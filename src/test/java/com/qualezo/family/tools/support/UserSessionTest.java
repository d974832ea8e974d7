package com.qualezo.family.tools.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualezo.family.App;
import com.qualezo.family.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Before
    public void startLoggedOut() {
        App.userInfo = null;
        App.vipUser = null;
    }

    @Test
    public void agreementFollowsTheStoredFlag() {
        assertFalse(UserSession.isAgreementAgreed());
        SpUtil.put("agreement_agree", true);
        assertTrue(UserSession.isAgreementAgreed());
    }

    @Test
    public void loginAndTokenFollowTheUserAndTheStoredToken() {
        assertFalse(UserSession.isLoggedIn());
        SpUtil.putString("TOKEN", "stored");
        assertEquals("stored", UserSession.getToken());

        UserInfoBean user = new UserInfoBean();
        user.setToken("live");
        user.setMobile("13800000001");
        App.userInfo = user;
        assertTrue(UserSession.isLoggedIn());
        assertEquals("live", UserSession.getToken());

        UserSession.logout(RuntimeEnvironment.getApplication());
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void vipFollowsTheStoredVipStatus() {
        assertNull(UserSession.getVipInfo());
        assertFalse(UserSession.isVip());
        SpUtil.putString("vip_info_json", "{\"status\":2}");
        assertTrue(UserSession.isVip());
        SpUtil.putString("vip_info_json", "{\"status\":0}");
        assertTrue(UserSession.isVip());
        SpUtil.putString("vip_info_json", "{\"status\":3}");
        assertFalse(UserSession.isVip());
    }

    @Test
    public void couponFlagRoundTripsAndLogoutClearsIt() {
        assertFalse(UserSession.isCouponReceived());
        UserSession.setCouponReceived(true);
        assertTrue(UserSession.isCouponReceived());
        UserSession.logout(RuntimeEnvironment.getApplication());
        assertFalse(UserSession.isCouponReceived());
    }
}
