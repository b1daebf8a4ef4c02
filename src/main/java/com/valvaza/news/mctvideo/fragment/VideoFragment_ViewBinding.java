/*
 * Binds the four views VideoFragment uses from the inflated layout into its fields, and clears
 * them on unbind. Each lookup fails when the id is missing or the view has another type.
 */
package com.valvaza.news.mctvideo.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.newslite.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.mRlVideoTab = Utils.findRequiredViewAsType(source, R.id.rl_video_tab, "field 'mRlVideoTab'", RelativeLayout.class);
    target.mTabChannel = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'mTabChannel'", XColorTrackTabLayout.class);
    target.mTopSearchView = Utils.findRequiredViewAsType(source, R.id.topSearchView, "field 'mTopSearchView'", TopSearchView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlVideoTab = null;
    target.mTabChannel = null;
    target.mTopSearchView = null;
    target.mVpContent = null;
  }
}
