/*
 * Assigns NoticeFragment's recyclerNotice and refreshLayout from the inflated layout by id, and
 * clears them on unbind. Calling unbind again after the bindings are cleared throws
 * IllegalStateException.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.valvaza.newslite.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or the view has a different type.
    target.recyclerNotice = Utils.findRequiredViewAsType(source, R.id.recycler_notice, "field 'recyclerNotice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerNotice = null;
    target.refreshLayout = null;
  }
}
