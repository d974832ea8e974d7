package com.qualezo.family.tools;

public class VipInfoHelper {

    /**
     * Reloads the VIP record after a payment; FamilyLoginHelper.loadVipInfo stores and posts it.
     */
    public static void refreshVipInfo(String token) {
        FamilyLoginHelper.loadVipInfo(token);
    }
}
