// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker.DatePickerDialog), which no registry
// serves: android.app.DatePickerDialog, reporting the date to this library's listener (months from 0).
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

/**
 * Here the platform date dialog; the library builds its own dialog of number spinners.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    DatePickerDialog(Context context, int theme, final OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                if (callback != null) {
                    callback.onDateSet(new DatePicker(view), y, m, d);
                }
            }
        }, year, monthOfYear, dayOfMonth);
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
