/*
 * Classifies the device by its screen size class.
 */
package com.qualezo.family.tools;

import android.content.res.Configuration;

import com.qualezo.family.App;

/**
 * The kind of device the app runs on: 1 for a tablet (large screen), 0 for a phone.
 */
public class ClientType {
    public static final int PHONE = 0;
    public static final int TABLET = 1;

    public static int getClientType() {
        // Masking keeps only the size bits. LARGE and XLARGE give TABLET; SMALL, NORMAL and
        // UNDEFINED give PHONE.
        int size = App.appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TABLET : PHONE;
    }
}
