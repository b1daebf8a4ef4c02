/*
 * Assigns each annotated view field of RankingActivity from the given root view, and nulls those
 * fields again on unbind. The constructor fills the fields, and unbind may run only once per
 * binding.
 */
package com.valvaza.news.mctranking.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class RankingActivity_ViewBinding implements Unbinder {
    private RankingActivity target;

    @UiThread
    public RankingActivity_ViewBinding(RankingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing or the view is not
        // of the requested class, so a layout that lacks any of these views stops at construction.
        target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
        target.rlHot = Utils.findRequiredViewAsType(source, R.id.rlHot, "field 'rlHot'", RelativeLayout.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
        // The underlines are declared as plain View, so no type check or cast is needed for them.
        target.lineHot = Utils.findRequiredView(source, R.id.lineHot, "field 'lineHot'");
        target.lineShare = Utils.findRequiredView(source, R.id.lineShare, "field 'lineShare'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingActivity target = this.target;
        // A second call to unbind finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_back = null;
        target.rlHot = null;
        target.rlShare = null;
        target.tvHot = null;
        target.tvShare = null;
        target.lineHot = null;
        target.lineShare = null;
        target.viewPager = null;
    }
}
