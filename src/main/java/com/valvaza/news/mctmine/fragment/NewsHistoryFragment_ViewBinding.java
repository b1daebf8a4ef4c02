/*
 * Connects NewsHistoryFragment's four view fields to views in its inflated layout and clears them
 * again. The constructor looks up each view by id and assigns it to the fragment, and unbind sets
 * the fields back to null; unbind works only once.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class NewsHistoryFragment_ViewBinding implements Unbinder {
  private NewsHistoryFragment target;

  @UiThread
  public NewsHistoryFragment_ViewBinding(NewsHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // error message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHistoryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDelete = null;
    target.rlDelete = null;
    target.tv_select_all = null;
  }
}
