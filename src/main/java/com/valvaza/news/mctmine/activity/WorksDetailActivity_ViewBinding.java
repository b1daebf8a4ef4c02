/*
 * ButterKnife binding for `WorksDetailActivity`. The constructor finds the scroll view, title
 * texts, WebView and back button in `source` and assigns them to the activity's fields, and
 * `unbind` sets the same fields to null. Each lookup throws with the quoted field name if the view
 * is missing or has another type. A new `@BindView` field needs entries in both methods.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

import com.valvaza.news.mctmine.widget.MyScrollView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
  private WorksDetailActivity target;

  @UiThread
  public WorksDetailActivity_ViewBinding(WorksDetailActivity target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    // `com.valvaza.newslite.R` is the same class as the imported `R`, so these ids resolve the
    // same way as the one above.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.webView, "field 'mWebView'", WebView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksDetailActivity target = this.target;
    // Nulling `target` before clearing the fields makes a repeated `unbind` throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTvTitle = null;
    target.mWebView = null;
    target.tvNewsTitle = null;
    target.tvNewsTime = null;
    target.mIvBack = null;
  }
}
