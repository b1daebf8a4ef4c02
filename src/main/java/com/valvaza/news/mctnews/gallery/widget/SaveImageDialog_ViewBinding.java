/*
 * Binds SaveImageDialog's save and cancel TextViews by id and clears them again in unbind, which
 * succeeds only once and then throws IllegalStateException.
 */
package com.valvaza.news.mctnews.gallery.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class SaveImageDialog_ViewBinding implements Unbinder {
    private SaveImageDialog target;

    @UiThread
    public SaveImageDialog_ViewBinding(SaveImageDialog target, View source) {
        this.target = target;

        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveImageDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a repeated call fails at the check above.
        this.target = null;

        target.tvSave = null;
        target.tvCancel = null;
    }
}
