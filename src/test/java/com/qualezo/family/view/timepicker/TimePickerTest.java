/*
 * Shows a TimePicker set to open an hour after its minimum and checks that it opens at that time.
 * It then sets a time an hour before the minimum, presses the positive button, and checks that the
 * listener is handed the minimum itself.
 */
package com.qualezo.family.view.timepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimePickerTest {

    @Test
    public void opensAtTheCurrentTimeAndNeverReturnsOneBeforeTheMinimum() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar min = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so minTime is exactly the
        // minute that was set.
        min.clear();
        min.set(2024, Calendar.MAY, 10, 8, 30);
        long minTime = min.getTimeInMillis();
        long hour = 60 * 60 * 1000L;
        // A one-element array lets the listener lambda store its result.
        long[] picked = {0};
        TimePicker picker = new TimePicker.Builder()
                .setType(TimeType.ALL)
                .setTitle("开始时间")
                .setCurrentTime(minTime + hour)
                .setMinTime(minTime)
                .setListener((timePicker, millis) -> picked[0] = millis)
                .build();

        picker.show(activity.getSupportFragmentManager(), "year_month_day");
        // Runs the posted main-thread work so that the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(minTime + hour, picker.getSelectedTime());

        picker.setTime(minTime - hour);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked case: the picker holds minTime − 3,600,000 ms, yet the listener receives minTime.
        assertEquals(minTime, picked[0]);
    }
}
