/*
 * Connects HistoryActivity's four annotated view fields to the views in the inflated layout and
 * clears them again when unbinding.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valvaza.newslite.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the id is missing or the view has the wrong type, so
        // a broken layout fails immediately rather than leaving a null field.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        target.mTabHistoryContent = Utils.findRequiredViewAsType(source, R.id.tab_history_content,"field 'mTabHistoryContent'", TabLayout.class);
        target.mVpHistoryContent = Utils.findRequiredViewAsType(source, R.id.vp_history_content,"field 'mVpHistoryContent'", ViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // Unbinding twice is an error, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.tvEdit = null;
        target.mTabHistoryContent = null;
        target.mVpHistoryContent = null;

    }
}
