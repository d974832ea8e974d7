/*
 * Checks the local user table through one UserInfoDao on the Robolectric application. The table is
 * cleared first, so rows left by earlier tests do not matter; then two users are saved, avatars
 * are updated by uid, and the table is cleared again.
 */
package com.qualezo.family.tools.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualezo.family.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local user table: the last saved row is the user, updates go by uid, clear empties it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {
    /**
     * Only id and mobile are set; every other field keeps the bean's default.
     */
    private static UserInfoBean user(String id, String mobile) {
        UserInfoBean bean = new UserInfoBean();
        bean.setId(id);
        bean.setMobile(mobile);
        return bean;
    }

    @Test
    public void lastSavedRowIsTheUserUpdatesGoByUidAndClearEmptiesTheTable() {
        UserInfoDao dao = new UserInfoDao(RuntimeEnvironment.getApplication());
        dao.clearUserInfo();
        assertNull(dao.getUserInfo());

        // Two rows are saved and getUserInfo returns the second. The update for uid 9, which has
        // no row, leaves it unchanged, so updates match by uid and do not simply touch the latest
        // row.
        dao.saveUserInfo(user("7", "13800000001"));
        dao.saveUserInfo(user("8", "13800000002"));
        dao.updateAvatar("upload/8.png", "8");
        dao.updateAvatar("upload/other.png", "9");
        UserInfoBean read = dao.getUserInfo();
        assertEquals("8", read.getId());
        assertEquals("13800000002", read.getMobile());
        assertEquals("upload/8.png", read.getUser_avatar());

        dao.clearUserInfo();
        assertNull(dao.getUserInfo());
    }
}
