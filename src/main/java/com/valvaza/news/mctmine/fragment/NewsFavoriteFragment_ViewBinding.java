/*
 * Binds the four views NewsFavoriteFragment uses (recyclerView, tvDelete, rlDelete, tv_select_all)
 * by id from the given root view, failing if any is missing or of the wrong type; unbind clears
 * them again.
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

public class NewsFavoriteFragment_ViewBinding implements Unbinder {
  private NewsFavoriteFragment target;

  @UiThread
  public NewsFavoriteFragment_ViewBinding(NewsFavoriteFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFavoriteFragment target = this.target;
    // A second unbind throws because target is nulled on the first call; the fragment's view
    // fields are then set to null so they are not used after the view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDelete = null;
    target.rlDelete = null;
    target.tv_select_all = null;
  }
}
