/*
 * Fills ExitDialog's two text view fields from the inflated view by id, and sets them back to null
 * when unbind is called.
 */
package com.valvaza.news.mctforward.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ExitDialog_ViewBinding implements Unbinder {

  private ExitDialog target;

  @UiThread
  public ExitDialog_ViewBinding(ExitDialog target, View view) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the view, so a layout
    // without these ids fails at construction.
    target.tvOk = Utils.findRequiredViewAsType(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancelDialog = Utils
        .findRequiredViewAsType(view, R.id.tvCancelDialog, "field 'tvCancelDialog'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitDialog target = this.target;
    // Each binding can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvOk = null;
    target.tvCancelDialog = null;
  }
}
