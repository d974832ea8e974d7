/*
 * Receives the time a TimePicker's OK button confirmed.
 */
package com.qualezo.family.view.timepicker;

public interface TimeSelectListener {
    /**
     * millis is the picked time, to the minute.
     */
    void onTimeSelected(TimePicker timePicker, long millis);
}
