/*
 * Binds ChoiceListActivity's back button, title and list fields to views looked up by id under a
 * given root, and nulls them on unbind. Each lookup throws if the view is missing or has another
 * type. A second unbind throws because the first one clears target.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ChoiceListActivity_ViewBinding implements Unbinder {
  private ChoiceListActivity target;

  @UiThread
  public ChoiceListActivity_ViewBinding(ChoiceListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecycleContent = Utils.findRequiredViewAsType(source, R.id.recycle_content, "field 'mRecycleContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecycleContent = null;
  }
}
