/*
 * AppCompat check box whose only addition is a setChecked overload taking an animate flag; both
 * constructors pass straight to the parent, so XML attributes behave as for any check box.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box of the favorite and history lists' edit mode.
 */
public class SmoothCheckBox extends AppCompatCheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state; the platform box animates its own change, so animate needs nothing more. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }
}
