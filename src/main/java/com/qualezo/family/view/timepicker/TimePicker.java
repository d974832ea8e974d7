/*
 * Lets the user pick a day and a minute in a dialog, then reports the pick to a listener. Builder
 * fills the fields of a new instance before it is shown. onCreateDialog inflates the two pickers,
 * fills them from those fields and wires OK to getSelectedTime. The minimum time is enforced
 * twice: the date picker refuses earlier days, and getSelectedTime raises any earlier minute to
 * the minimum.
 */
package com.qualezo.family.view.timepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.guarding.relatives.R;

import java.util.Calendar;

/**
 * Date and time picker dialog. It opens at the current time (never before the minimum time); the
 * confirmed time, clamped to the minimum, goes to the listener.
 */
public class TimePicker extends DialogFragment {
    /** Only ALL exists: both the date and the time pickers show. */
    private TimeType type = TimeType.ALL;
    /**
     * Title, start time, minimum and listener are set only through Builder and are read in
     * onCreateDialog. A minTime of 0 puts no limit on the date picker.
     */
    private String title;
    private long currentTime;
    private long minTime;
    private TimeSelectListener listener;
    /**
     * Both pickers exist only after onCreateDialog has run, and setTime and getSelectedTime need
     * them.
     */
    private DatePicker datePicker;
    private android.widget.TimePicker clockPicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_time_picker, null);
        datePicker = content.findViewById(R.id.time_picker_date);
        clockPicker = content.findViewById(R.id.time_picker_clock);
        clockPicker.setIs24HourView(true);
        // The pickers open at the later of the two times, so a currentTime left at 0 opens them at
        // minTime.
        setTime(Math.max(currentTime, minTime));
        if (minTime > 0) {
            // This limits days only, so an earlier hour on the minimum day can still be chosen;
            // getSelectedTime corrects that.
            datePicker.setMinDate(minTime);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional; without one, OK just closes the dialog.
                        if (listener != null) {
                            listener.onTimeSelected(TimePicker.this, getSelectedTime());
                        }
                    }
                })
                .create();
    }

    /**
     * Shows millis in the pickers.
     */
    public void setTime(long millis) {
        // Splits millis in the default time zone into year, month, day, hour and minute; the
        // pickers show no seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        clockPicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        clockPicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * The time in the pickers, seconds dropped, and never before the minimum time.
     */
    public long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // Calling set alone would leave seconds and milliseconds from now, so clear zeroes them
        // and the result falls on a whole minute.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                clockPicker.getCurrentHour(), clockPicker.getCurrentMinute());
        // If minTime is 10:15:40 and the pickers show 10:15 on that day, the calendar gives
        // 10:15:00, which is earlier, so minTime itself is returned.
        return Math.max(calendar.getTimeInMillis(), minTime);
    }

    public static class Builder {
        /**
         * Builder fills one instance and build returns it, so calling build twice gives the same
         * fragment.
         */
        private final TimePicker picker = new TimePicker();

        public Builder setType(TimeType type) {
            picker.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            picker.title = title;
            return this;
        }

        public Builder setCurrentTime(long millis) {
            picker.currentTime = millis;
            return this;
        }

        public Builder setMinTime(long millis) {
            picker.minTime = millis;
            return this;
        }

        public Builder setListener(TimeSelectListener listener) {
            picker.listener = listener;
            return this;
        }

        public TimePicker build() {
            return picker;
        }
    }
}
