/*
 * Binds the video tab fragment's four view fields to views found by id in the given root, and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has a
 * different type. unbind may run only once; a second call throws because the target has already
 * been released.
 */
package com.valvaza.news.mvvm.module.video;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctnews.list.widget.ColorTrackTabLayout;
import com.valvaza.newslite.R;

public final class VideoTabFragment_ViewBinding implements Unbinder {
  private VideoTabFragment target;

  @UiThread
  public VideoTabFragment_ViewBinding(VideoTabFragment target, View source) {
    this.target = target;

    target.mRlVideoTab = Utils.findRequiredViewAsType(source, R.id.rl_video_tab, "field 'mRlVideoTab'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'tablayout'", ColorTrackTabLayout.class);
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.topSearchView, "field 'topSearchView'", TopSearchView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VideoTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the target first is what makes a repeated unbind fail. Nulling the fields lets the
    // views be collected once the fragment drops its view.
    this.target = null;

    target.mRlVideoTab = null;
    target.tablayout = null;
    target.topSearchView = null;
    target.vpContent = null;
  }
}
