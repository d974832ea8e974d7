package com.qualezo.family.tools.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualezo.family.bean.CacheFamilyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void missingKeysAnswerTheDefaultInItsType() {
        assertEquals(Boolean.FALSE, SpUtil.get("IS_OLD_APP", false));
        assertEquals(1, SpUtil.get("FREQUENCY_TIMES", 1));
        assertEquals("", SpUtil.get("first_location", ""));
    }

    @Test
    public void storedValuesComeBackInTheirType() {
        SpUtil.put("agreement_agree", true);
        SpUtil.put("FREQUENCY_TIMES", 3);
        SpUtil.putInt("vip_refund", 1);
        SpUtil.putString("TOKEN", "abc");

        assertEquals(Boolean.TRUE, SpUtil.get("agreement_agree", false));
        assertEquals(3, SpUtil.get("FREQUENCY_TIMES", 1));
        assertEquals(1, SpUtil.get("vip_refund", 0));
        assertEquals("abc", SpUtil.get("TOKEN", ""));
    }

    @Test
    public void cachedListStartsEmptyAndRoundTrips() {
        List<CacheFamilyBean> families = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
        assertTrue(families.isEmpty());
        families.add(0, new CacheFamilyBean("我自己", "妈妈", "13800000001", "2", "添加家人"));
        CacheStore.saveList("cache_family_data", families);

        List<CacheFamilyBean> read = CacheStore.getList("cache_family_data", CacheFamilyBean.class);
        assertEquals("13800000001", read.get(0).getFamilyMobile());

        CacheStore.remove("cache_family_data");
        assertTrue(CacheStore.getList("cache_family_data", CacheFamilyBean.class).isEmpty());
    }
}
