/*
 * Wires a ReadNewsSuccessDialog to its inflated views: the constructor looks up tvCoins and routes
 * clicks on rlRoot and ivBackground to the dialog's onClick, and unbind undoes each step. The
 * lookups are required, so a missing id fails when binding rather than at first use.
 */
package com.valvaza.news.mctnews.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ReadNewsSuccessDialog_ViewBinding implements Unbinder {
  private ReadNewsSuccessDialog target;

  private View rlRootView;
  private View ivBackgroundView;

  @UiThread
  public ReadNewsSuccessDialog_ViewBinding(ReadNewsSuccessDialog target, View source) {
    this.target = target;

    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tvCoins, "field 'tvCoins'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlRoot, "method 'onClick'");
    rlRootView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackground, "method 'onClick'");
    ivBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadNewsSuccessDialog target = this.target;
    // Clearing target before the rest of the teardown makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;

    // Clearing the listeners drops the anonymous listeners, each of which holds a reference to the
    // dialog.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    ivBackgroundView.setOnClickListener(null);
    ivBackgroundView = null;
  }
}
