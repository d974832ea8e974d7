/*
 * Static screen helpers: status-bar colour and icon style, a mobile-number check, a day formatter
 * and a contact lookup. The two status-bar methods share style, differing only in colour and
 * layout flags.
 */
package com.qualezo.family.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qualezo.family.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Status-bar styling, the mainland mobile-number check, contact lookup and the day format.
 */
public class StatusBarHelper {
    /**
     * Compiled once and reused; with matches(), the whole string must fit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * White status bar with dark icons above the content.
     */
    public static void setStatusBar(Activity activity) {
        style(activity, Color.WHITE, 0);
    }

    /**
     * Transparent status bar with dark icons; the content is laid out beneath it.
     */
    public static void setStatusBarTransparent(Activity activity) {
        style(activity, Color.TRANSPARENT,
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void style(Activity activity, int color, int layoutFlags) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence both flag changes first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Flags are ORed into the current visibility, so this adds flags and never clears ones set
        // before.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isPhoneNumber(String number) {
        // Null or empty fails first. An 11-digit string starting 15 passes; one starting 12 fails.
        return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
    }

    /**
     * The day of the given time, e.g. "2024-05-01".
     */
    public static String formatDate(long millis) {
        // A new formatter per call, since SimpleDateFormat must not be shared between threads. The
        // day follows the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * {display name, first phone number} of a contact picked from ContactsContract.Contacts;
     * "" for what the contact lacks.
     */
    public static String[] getContactInfo(Uri contactUri) {
        String[] namePhone = {"", ""};
        ContentResolver resolver = App.appContext.getContentResolver();
        // Both cursors are closed by try-with-resources. A null cursor or an empty result returns
        // the two empty strings.
        try (Cursor contact = resolver.query(contactUri, null, null, null, null)) {
            if (contact == null || !contact.moveToFirst()) {
                return namePhone;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent.
            String name = contact.getString(contact.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
            namePhone[0] = name == null ? "" : name;
            String id = contact.getString(contact.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            // The contact's _ID is matched against Phone.CONTACT_ID; only the first phone row is
            // read.
            try (Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null)) {
                if (phones != null && phones.moveToFirst()) {
                    String phone = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    namePhone[1] = phone == null ? "" : phone;
                }
            }
        }
        return namePhone;
    }
}
