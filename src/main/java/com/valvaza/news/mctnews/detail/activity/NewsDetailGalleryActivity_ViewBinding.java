/*
 * Fills the view fields of a NewsDetailGalleryActivity from its layout and clears them later. Each
 * lookup runs against the given root view and throws, naming the field, if the id is missing or
 * the view has another type. unbind nulls the fields once and throws on a repeat call.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctnews.detail.widget.ViewPagerFixSwipeBackLayout;
import com.valvaza.newslite.R;

public class NewsDetailGalleryActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings were already released.
     */
    private NewsDetailGalleryActivity activity;

    @UiThread
    public NewsDetailGalleryActivity_ViewBinding(NewsDetailGalleryActivity newsDetailActivity, View view) {
        this.activity = newsDetailActivity;
        newsDetailActivity.mViewPager = Utils.findRequiredViewAsType(view,
                R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        newsDetailActivity.tv_position = Utils.findRequiredViewAsType(view,
                R.id.tv_position, "field 'tv_position'", TextView.class);
        newsDetailActivity.tv_save = Utils.findRequiredViewAsType(view,
                R.id.tv_save, "field 'tv_save'", TextView.class);
        newsDetailActivity.ivBack = Utils.findRequiredViewAsType(view,
                R.id.ivBack, "field 'ivBack'", ImageView.class);
        // This id comes from another module's R class, so the inflated layout must contain it.
        newsDetailActivity.mRlParent = Utils.findRequiredViewAsType(view,
                com.norredor.mpaysdk.R.id.parent, "field 'mRlParent'", RelativeLayout.class);
        newsDetailActivity.mSwipeBackLayout= Utils.findRequiredViewAsType(view,
                R.id.vp_swipe, "field 'mSwipeBackLayout'", ViewPagerFixSwipeBackLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailGalleryActivity newsDetailActivity = activity;
        if (newsDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the check above.
        activity = null;
        newsDetailActivity.mViewPager = null;
        newsDetailActivity.tv_position = null;
        newsDetailActivity.tv_save = null;
        newsDetailActivity.ivBack = null;
        newsDetailActivity.mRlParent = null;
        newsDetailActivity.mSwipeBackLayout = null;
    }
}
