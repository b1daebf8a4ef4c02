// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker.DatePicker), which no registry serves:
// the picker a DatePickerDialog reports from, over android.widget.DatePicker.
package com.tsongkha.spinnerdatepicker;

public class DatePicker {

    private final android.widget.DatePicker picker;

    DatePicker(android.widget.DatePicker picker) {
        this.picker = picker;
    }

    public int getYear() {
        return picker.getYear();
    }

    public int getMonth() {
        return picker.getMonth();
    }

    public int getDayOfMonth() {
        return picker.getDayOfMonth();
    }
}
