/*
 * Injects the dialog's four TextViews. The constructor finds each view by id in the inflated
 * layout, checks that it is a TextView and stores it in the dialog's field; the quoted field name
 * is used in the error raised when a view is missing or has another type. unbind clears those
 * fields and refuses to run twice.
 */
package com.valvaza.news.mctnews.list.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class DynamicItemDialog_ViewBinding implements Unbinder {
  private DynamicItemDialog target;

  @UiThread
  public DynamicItemDialog_ViewBinding(DynamicItemDialog target, View source) {
    this.target = target;

    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
    target.tv_forward = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'tv_forward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicItemDialog target = this.target;
    // A second call finds target already null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_collect = null;
    target.tv_share = null;
    target.tv_report = null;
    target.tv_forward = null;
  }
}
