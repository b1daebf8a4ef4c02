/*
 * Looks up the fragment's search view in its inflated layout and later clears it. The constructor
 * assigns the field, and unbind may then run once.
 */
package com.valvaza.news.mvvm.module.dynamic;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.news.mctbase.widget.TopSearchView;
import com.valvaza.newslite.R;

public final class DynamicTabFragment_ViewBinding implements Unbinder {
  private DynamicTabFragment target;

  @UiThread
  public DynamicTabFragment_ViewBinding(DynamicTabFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id.
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.topSearchView, "field 'topSearchView'", TopSearchView.class);
  }

  @Override
  public void unbind() {
    DynamicTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any second unbind call throw.
    this.target = null;

    target.topSearchView = null;
  }
}
