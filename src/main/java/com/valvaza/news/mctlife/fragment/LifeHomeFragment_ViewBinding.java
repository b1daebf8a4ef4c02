/*
 * Binds LifeHomeFragment's search bar and RecyclerView from the given root view, and nulls both on
 * unbind. Each lookup is required, so a missing id makes binding fail.
 */
package com.valvaza.news.mctlife.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.newslite.R;

public class LifeHomeFragment_ViewBinding implements Unbinder {
  private LifeHomeFragment target;

  @UiThread
  public LifeHomeFragment_ViewBinding(LifeHomeFragment target, View source) {
    this.target = target;

    target.mTopSearchView = Utils.findRequiredViewAsType(source, R.id.topSearchView, "field 'mTopSearchView'", TopSearchView.class);
    target.mRvLife = Utils.findRequiredViewAsType(source, R.id.rv_life, "field 'mRvLife'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LifeHomeFragment target = this.target;
    // Unbinding twice throws because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopSearchView = null;
    target.mRvLife = null;
  }
}
