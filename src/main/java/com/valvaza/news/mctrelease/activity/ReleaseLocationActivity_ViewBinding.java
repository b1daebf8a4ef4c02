/*
 * Binds the activity's WebView: the constructor looks up the required view by id and stores it in
 * the activity field, and unbind clears that field again.
 */
package com.valvaza.news.mctrelease.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ReleaseLocationActivity_ViewBinding implements Unbinder {
  private ReleaseLocationActivity target;

  @UiThread
  public ReleaseLocationActivity_ViewBinding(ReleaseLocationActivity target, View source) {
    this.target = target;

    target.mWebViewReleaseLocation = Utils.findRequiredViewAsType(source, R.id.webview_release_location, "field 'mWebViewReleaseLocation'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseLocationActivity target = this.target;
    // unbind nulls target, so a second call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewReleaseLocation = null;
  }
}
