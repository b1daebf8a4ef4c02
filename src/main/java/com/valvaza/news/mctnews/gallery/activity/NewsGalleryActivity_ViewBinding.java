/*
 * ButterKnife binding for NewsGalleryActivity. The constructor looks up each id in source and
 * stores the view in the activity's field of the same role, so it must run after the activity's
 * layout exists. findRequiredViewAsType throws when an id is missing or its view is of another
 * class, naming the field in the message, so a layout change breaks at bind time rather than at
 * first use. unbind() is one-shot: it clears the stored target first and then nulls every field,
 * and a second call throws IllegalStateException.
 */
package com.valvaza.news.mctnews.gallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctnews.detail.widget.CompletedView;
import com.valvaza.news.mctnews.gallery.widget.GalleryBottomBarLayout;
import com.valvaza.news.mctnews.gallery.widget.MaxHeightScrollView;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.mvvm.common.widget.TopicTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

/**
 * Binds the views of NewsGalleryActivity's @BindView fields; all are required.
 */
public class NewsGalleryActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between binding and unbind; null marks the binding as cleared.
     */
    private NewsGalleryActivity target;

    @UiThread
    public NewsGalleryActivity_ViewBinding(NewsGalleryActivity target, View source) {
        this.target = target;
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
        // Asked for as a plain View, so any view class under fake_status_bar passes the check.
        target.mFakeStatusBar = Utils.findRequiredViewAsType(source, R.id.fake_status_bar, "field 'mFakeStatusBar'", View.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvDescriptionBig = Utils.findRequiredViewAsType(source, R.id.tvDescriptionBig, "field 'tvDescriptionBig'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The id and the field name differ here, as they do for fsb, tv_origin_state,
        // read_progress_view and sl_desc. Only the id drives the lookup; the quoted text is used
        // only in the error message.
        target.bottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBarLayout'", GalleryBottomBarLayout.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", AuthHeaderView.class);
        target.mFollowStateButton = Utils.findRequiredViewAsType(source, R.id.fsb, "field 'mFollowStateButton'", FollowStateButton.class);
        target.mTvOriginState = Utils.findRequiredViewAsType(source, R.id.tv_origin_state, "field 'mTvOriginState'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.mReadProgressView = Utils.findRequiredViewAsType(source, R.id.read_progress_view, "field 'mReadProgressView'", CompletedView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.tv_rec_image = Utils.findRequiredViewAsType(source, R.id.tv_rec_image, "field 'tv_rec_image'", TextView.class);
        // Typed as MaxHeightScrollView, so sl_desc in the layout must be that class or a subclass,
        // or binding throws.
        target.mSlContent = Utils.findRequiredViewAsType(source, R.id.sl_desc, "field 'mSlContent'", MaxHeightScrollView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
        target.ttvTopic = Utils.findRequiredViewAsType(source, R.id.ttvTopic, "field 'ttvTopic'", TopicTextView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before clearing, so the fields below can still be reached through it.
        NewsGalleryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind meets null and throws, instead of
        // nulling the fields twice.
        this.target = null;
        // After this point the activity's view fields are null. Code that still runs after unbind,
        // such as late callbacks, must not touch them.
        target.rlRoot = null;
        target.mFakeStatusBar = null;
        target.ivBack = null;
        target.tvCount = null;
        target.tvDescriptionBig = null;
        target.viewPager = null;
        target.bottomBarLayout = null;
        target.rlTop = null;
        target.ivUser = null;
        target.mFollowStateButton = null;
        target.mTvOriginState = null;
        target.tvTime = null;
        target.mReadProgressView = null;
        target.ivShare = null;
        target.tv_rec_image = null;
        target.mSlContent = null;
        target.tvAuthor = null;
        target.ttvTopic = null;
        target.llUser = null;
    }
}
