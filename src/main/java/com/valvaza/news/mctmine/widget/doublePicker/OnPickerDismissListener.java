/*
 * DoublePickerDialog calls this with itself after its overlay has been removed.
 */
package com.valvaza.news.mctmine.widget.doublePicker;

public interface OnPickerDismissListener {

    void onDismissed (Object object);

}
