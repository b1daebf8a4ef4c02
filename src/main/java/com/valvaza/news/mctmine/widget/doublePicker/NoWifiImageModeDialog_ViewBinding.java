/*
 * Fills NoWifiImageModeDialog's three annotated TextView fields from a source view and clears them
 * again on unbind. findRequiredViewAsType throws when an id is missing or its view has the wrong
 * type.
 */
package com.valvaza.news.mctmine.widget.doublePicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class NoWifiImageModeDialog_ViewBinding implements Unbinder {
    private NoWifiImageModeDialog target;

    @UiThread
    public NoWifiImageModeDialog_ViewBinding(NoWifiImageModeDialog target, View source) {
        this.target = target;

        target.tv_no_image = Utils.findRequiredViewAsType(source, R.id.tv_no_image, "field 'tv_no_image'", TextView.class);
        target.tv_thumb = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tv_thumb'", TextView.class);
        target.tv_big_image = Utils.findRequiredViewAsType(source, R.id.tv_big_image, "field 'tv_big_image'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoWifiImageModeDialog target = this.target;
        // unbind works only once. A second call throws because target has already been cleared,
        // and the fields are nulled so the dialog no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_no_image = null;
        target.tv_thumb = null;
        target.tv_big_image = null;
    }
}
