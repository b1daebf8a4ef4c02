/*
 * Binds UserLifeFragment's mRecyclerView to the view with id recyclerView; the lookup throws when
 * that view is missing or of another type. unbind clears the field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UserLifeFragment_ViewBinding implements Unbinder {
  private UserLifeFragment target;

  @UiThread
  public UserLifeFragment_ViewBinding(UserLifeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
