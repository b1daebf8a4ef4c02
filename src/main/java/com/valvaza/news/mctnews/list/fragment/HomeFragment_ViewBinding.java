/*
 * Fills HomeFragment's view fields from its inflated layout, and nulls each one again on unbind.
 * The fields cover the header, tab strip and pager, search bar, channel icon, and a publish-status
 * panel with retry, close, thumbnail, state and progress views. Every lookup is required, so a
 * layout missing any of these ids fails when binding, not later through a null field. unbind may
 * run only once, and it detaches target before clearing the fields.
 */
package com.valvaza.news.mctnews.list.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.newslite.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each description string, such as "field 'rlParent'", names the field in the exception
        // thrown for a missing id or a wrong view type.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
        // The tab strip is checked against its custom class, so this id must point to an
        // XColorTrackTabLayout in the layout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XColorTrackTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTopSearchView = Utils.findRequiredViewAsType(source, R.id.topSearchView, "field 'mTopSearchView'", TopSearchView.class);
        target.mIvChannel = Utils.findRequiredViewAsType(source, R.id.iv_channel, "field 'mIvChannel'", ImageView.class);
        // ll_head is checked as a RelativeLayout, as the class argument here states.
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", RelativeLayout.class);
        target.mRlHomeContainer = Utils.findRequiredViewAsType(source, R.id.rl_home_container, "field 'mRlHomeContainer'", RelativeLayout.class);
        // Two separate ConstraintLayouts are bound: the outer publish-info container and the inner
        // state panel, under different ids.
        target.mClPublishStateContainer = Utils.findRequiredViewAsType(source, R.id.cl_publish_state_info, "field 'mClPublishStateContainer'", ConstraintLayout.class);
        target.mClPublishState = Utils.findRequiredViewAsType(source, R.id.cl_publish_state, "field 'mClPublishState'", ConstraintLayout.class);
        target.mTvRetryPublishVideo = Utils.findRequiredViewAsType(source, R.id.tv_retry_publish, "field 'mTvRetryPublishVideo'", TextView.class);
        target.mIvClosePublishVideo = Utils.findRequiredViewAsType(source, R.id.iv_close_publish, "field 'mIvClosePublishVideo'", ImageView.class);
        target.mIvPublishVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_publish_video_thumb, "field 'mIvPublishVideoThumb'", ImageView.class);
        target.mIvPublishVideoState = Utils.findRequiredViewAsType(source, R.id.iv_publish_state, "field 'mIvPublishVideoState'", ImageView.class);
        target.mTvPublishVideoState = Utils.findRequiredViewAsType(source, R.id.tv_publish_video_state, "field 'mTvPublishVideoState'", TextView.class);
        target.mLlPublishProgress = Utils.findRequiredViewAsType(source, R.id.ll_publish_progress, "field 'mLlPublishProgress'", LinearLayout.class);
        // Publish progress is shown through a SeekBar together with the text view bound next.
        target.mSeekbarPublish = Utils.findRequiredViewAsType(source, R.id.seekbar_publish_progress, "field 'mSeekbarPublish'", SeekBar.class);
        target.mTvPublishProgress = Utils.findRequiredViewAsType(source, R.id.tv_publish_progress, "field 'mTvPublishProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Calling unbind twice throws here, because target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the fragment from holding views after unbinding.
        target.rlParent = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTopSearchView = null;
        target.mIvChannel = null;
        target.ll_head = null;
        target.mRlHomeContainer = null;
        target.mClPublishStateContainer = null;
        target.mClPublishState = null;
        target.mTvRetryPublishVideo = null;
        target.mIvClosePublishVideo = null;
        target.mIvPublishVideoThumb = null;
        target.mIvPublishVideoState = null;
        target.mTvPublishVideoState = null;
        target.mLlPublishProgress = null;
        target.mSeekbarPublish = null;
        target.mTvPublishProgress = null;
    }
}
