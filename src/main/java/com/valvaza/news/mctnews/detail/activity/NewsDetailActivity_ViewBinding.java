/*
 * Binds the views of a news detail screen to a NewsDetailActivity's fields and clears them on
 * request. The constructor resolves each id against the root view and assigns the result,
 * including several custom widget types. unbind nulls the same set once. The stored activity
 * reference is what lets unbind detect a repeated call.
 */
package com.valvaza.news.mctnews.detail.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctcomment.widget.NewsBottomBarLayout;
import com.valvaza.news.mctnews.detail.widget.CompletedView;
import com.valvaza.news.mvvm.common.widget.AvatarView;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.newslite.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; clearing it marks the binding as
     * released.
     */
    private NewsDetailActivity activity;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity newsDetailActivity, View view) {
        this.activity = newsDetailActivity;
        newsDetailActivity.mLlNewsContent = Utils.findRequiredViewAsType(view,
                R.id.ll_news_content, "field 'mLlNewsContent'", RelativeLayout.class);
        newsDetailActivity.mFlParent = Utils.findRequiredViewAsType(view,
                R.id.fl_parent, "field 'mFlParent'", FrameLayout.class);

        newsDetailActivity.ivBack = Utils.findRequiredViewAsType(view,
                R.id.ivBack, "field 'ivBack'", ImageView.class);
        // The field ivUser is filled from the id ivUser2, and tvAuthor below from tvAuthor2.
        // Renaming ids in the layout therefore means editing these lookups, not the field names.
        newsDetailActivity.ivUser = Utils.findRequiredViewAsType(view,
                R.id.ivUser2, "field 'ivUser'", AvatarView.class);
        newsDetailActivity.ivShare = Utils.findRequiredViewAsType(view,
                R.id.ivShare, "field 'ivShare'", ImageView.class);
        newsDetailActivity.tvAuthor = Utils.findRequiredViewAsType(view, R.id.tvAuthor2,
                "field 'tvAuthor'", TextView.class);
        newsDetailActivity.llContentUser = Utils.findRequiredViewAsType(view,
                R.id.llContentUser, "field 'llContentUser'", LinearLayout.class);

        // Lookups of custom widgets check the found view against that widget class. The layout
        // must declare these types, or subclasses of them, at these ids, or construction throws.
        newsDetailActivity.mBottomBar = Utils.findRequiredViewAsType(view,
                R.id.bottomBar, "field 'mBottomBar'", NewsBottomBarLayout.class);
        newsDetailActivity.mPercentView = Utils.findRequiredViewAsType(view,
                R.id.percent_view, "field 'mPercentView'", CompletedView.class);

        newsDetailActivity.tvTime2 = Utils.findRequiredViewAsType(view,
                R.id.tvTime2, "field 'tvTime2'", TextView.class);
        newsDetailActivity.llUser2 = Utils.findRequiredViewAsType(view,
                R.id.llUser2, "field 'llUser2'", LinearLayout.class);
        newsDetailActivity.mBtnFollowState = Utils.findRequiredViewAsType(view,
                R.id.fsb, "field 'mBtnFollowState'", FollowStateButton.class);
    }

    /**
     * Nulls every field assigned in the constructor. This list must match that one, or a stale
     * view reference stays in the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity newsDetailActivity = activity;
        // A second release is refused instead of silently doing nothing.
        if (newsDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        newsDetailActivity.mLlNewsContent = null;
        newsDetailActivity.mFlParent = null;
        newsDetailActivity.ivBack = null;
        newsDetailActivity.ivUser = null;
        newsDetailActivity.ivShare = null;
        newsDetailActivity.tvAuthor = null;
        newsDetailActivity.llContentUser = null;
        newsDetailActivity.mBottomBar = null;
        newsDetailActivity.mPercentView = null;
        newsDetailActivity.tvTime2 = null;
        newsDetailActivity.llUser2 = null;
        newsDetailActivity.mBtnFollowState = null;
    }
}
