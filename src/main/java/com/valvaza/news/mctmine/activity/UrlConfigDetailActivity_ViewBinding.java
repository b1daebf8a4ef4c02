/*
 * Binds the back button, title, list and add icon of UrlConfigDetailActivity by ID and releases
 * them on unbind(). Each lookup is required and typed, so a layout lacking one of these IDs, or
 * holding a view of another class, fails at construction.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UrlConfigDetailActivity_ViewBinding implements Unbinder {
  private UrlConfigDetailActivity target;

  @UiThread
  public UrlConfigDetailActivity_ViewBinding(UrlConfigDetailActivity target, View source) {
    this.target = target;

    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws IllegalStateException, because the first call clears the stored
    // activity before nulling the four views.
    UrlConfigDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_back = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.ivAdd = null;
  }
}
