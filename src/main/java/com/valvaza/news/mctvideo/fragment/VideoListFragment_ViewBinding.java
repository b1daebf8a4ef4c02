/*
 * Binds VideoListFragment's tip view, refresh layout and list from its layout into the fragment's
 * fields, and nulls them on unbind. A missing id or a wrong view type makes the lookup fail.
 */
package com.valvaza.news.mctvideo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvaza.news.mctbase.widget.TipView;
import com.valvaza.newslite.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvVideoNews = Utils.findRequiredViewAsType(source, R.id.rv_video_news, "field 'mRvVideoNews'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mRvVideoNews = null;
  }
}
