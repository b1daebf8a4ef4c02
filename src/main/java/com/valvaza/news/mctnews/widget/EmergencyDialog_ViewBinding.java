/*
 * Butterknife binding for EmergencyDialog: the constructor looks up tv_message in the given view,
 * and unbind clears it again.
 */
package com.valvaza.news.mctnews.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class EmergencyDialog_ViewBinding implements Unbinder {
    private EmergencyDialog target;

    @UiThread
    public EmergencyDialog_ViewBinding(EmergencyDialog target, View source) {
        this.target = target;

        // Looks the view up by id and casts it to TextView; the quoted string names the field.
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmergencyDialog target = this.target;
        // Only one unbind is allowed, since target is nulled just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_message = null;
    }
}
