/*
 * Checks that isPhoneNumber accepts only eleven digits starting 1 with an allowed second digit (3
 * and 9 pass, 2 fails), and rejects empty, null, short, long or spaced input.
 */
package com.qualezo.family.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatusBarHelperTest {

    @Test
    public void onlyElevenDigitMainlandMobilesPass() {
        assertTrue(StatusBarHelper.isPhoneNumber("13800000001"));
        assertTrue(StatusBarHelper.isPhoneNumber("19912345678"));
        assertFalse(StatusBarHelper.isPhoneNumber(""));
        // null must give false rather than throw.
        assertFalse(StatusBarHelper.isPhoneNumber(null));
        assertFalse(StatusBarHelper.isPhoneNumber("12800000001"));
        assertFalse(StatusBarHelper.isPhoneNumber("1380000000"));
        assertFalse(StatusBarHelper.isPhoneNumber("138000000012"));
        assertFalse(StatusBarHelper.isPhoneNumber("138 0000 0001"));
    }
}
