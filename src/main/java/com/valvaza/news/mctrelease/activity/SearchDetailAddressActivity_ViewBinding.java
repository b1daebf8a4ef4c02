/*
 * Connects SearchDetailAddressActivity to its layout with ButterKnife. The constructor looks up
 * each required view in source, stores it in the activity's matching field and sends the six
 * clickable views to the activity's onClick through debounced listeners. unbind reverses this: it
 * nulls the fields and detaches the listeners, so the activity must not use those views after it.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The view fields below are kept only so unbind can detach their click listeners. ivCleanEdit is
 * both stored in the activity and listened to.
 */
public class SearchDetailAddressActivity_ViewBinding implements Unbinder {
  private SearchDetailAddressActivity target;

  private View cleanEditView;

  private View searchView;

  private View backView;

  private View deleteView;

  private View provinceView;

  private View mapView;

  /**
   * Expected on the UI thread. A view that is missing or of the wrong type makes the Utils lookups
   * fail here rather than leaving the field null.
   */
  @UiThread
  public SearchDetailAddressActivity_ViewBinding(SearchDetailAddressActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rvResult, "field 'rvResult'", RecyclerView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.flHistory, "field 'flHistory'", TagFlowLayout.class);
    target.rlSearchHint = Utils.findRequiredViewAsType(source, R.id.rlSearchHint, "field 'rlSearchHint'", RelativeLayout.class);
    View view;
    // The same view instance is cast into the activity field and also kept locally for its
    // listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ivCleanEdit, "field 'ivCleanEdit' and method 'onClick'");
    target.ivCleanEdit = Utils.castView(view, R.id.ivCleanEdit, "field 'ivCleanEdit'", ImageView.class);
    cleanEditView = view;
    // DebouncingOnClickListener ignores taps that follow too soon after one it has already
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llProvince, "method 'onClick'");
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoMap, "method 'onClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailAddressActivity target = this.target;
    // A second call fails instead of silently doing nothing. target is cleared first, so any later
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvResult = null;
    target.tvProvince = null;
    target.llHistory = null;
    target.flHistory = null;
    target.rlSearchHint = null;
    target.ivCleanEdit = null;

    // Removing the listeners drops the lambdas' references to the activity, so the views no longer
    // hold onto it.
    cleanEditView.setOnClickListener(null);
    cleanEditView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
