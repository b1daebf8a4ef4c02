/*
 * Binds LifeFavoriteFragment's four view fields to views found by id in its root view, and nulls
 * them again when unbound. The constructor fills the fields, and unbind may run only once
 * afterwards.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.valvaza.newslite.R;

public class LifeFavoriteFragment_ViewBinding implements Unbinder {
    private LifeFavoriteFragment target;

    @UiThread
    public LifeFavoriteFragment_ViewBinding(LifeFavoriteFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PowerfulRecyclerView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
        target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeFavoriteFragment target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvDelete = null;
        target.rlDelete = null;
        target.tv_select_all = null;
    }
}
