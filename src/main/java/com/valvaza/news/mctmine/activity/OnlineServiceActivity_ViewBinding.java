/*
 * Binds the activity's back image and chat WebView from the inflated layout into its fields, and
 * sets both to null again in unbind. Target is set to null before the fields are cleared, so a
 * second unbind finds it null and throws.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class OnlineServiceActivity_ViewBinding implements Unbinder {
  private OnlineServiceActivity target;

  @UiThread
  public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.mWebViewLifeContent = Utils.findRequiredViewAsType(source, R.id.webView_online_service, "field 'mWebViewLifeContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineServiceActivity target = this.target;
    // Calling unbind twice is a usage error and fails loudly rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mWebViewLifeContent = null;
  }
}
