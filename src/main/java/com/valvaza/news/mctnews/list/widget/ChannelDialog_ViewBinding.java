/*
 * Performs the ButterKnife binding for ChannelDialog. The constructor looks up each required
 * TextView by id in the inflated source view and writes it into the dialog's fields, and unbind
 * sets those fields back to null. findRequiredViewAsType throws if a view is missing or has a
 * different type.
 */
package com.valvaza.news.mctnews.list.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ChannelDialog_ViewBinding implements Unbinder {
    private ChannelDialog target;

    @UiThread
    public ChannelDialog_ViewBinding(ChannelDialog target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.tvToFirst = Utils.findRequiredViewAsType(source, R.id.tvToFirst, "field 'tvToFirst'", TextView.class);
        target.tvToLast = Utils.findRequiredViewAsType(source, R.id.tvToLast, "field 'tvToLast'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelDialog target = this.target;
        // A second unbind call throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDelete = null;
        target.tvToFirst = null;
        target.tvToLast = null;
    }
}
