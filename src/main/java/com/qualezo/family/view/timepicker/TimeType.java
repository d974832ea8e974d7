/*
 * Picker field sets, held by TimePicker but not yet read.
 */
package com.qualezo.family.view.timepicker;

/**
 * Fields the picker offers. ALL: year, month, day, hour and minute.
 */
public enum TimeType {
    ALL
}
