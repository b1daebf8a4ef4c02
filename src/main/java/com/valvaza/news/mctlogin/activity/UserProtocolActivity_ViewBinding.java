/*
 * Wires four views of UserProtocolActivity from a root view into its fields when constructed, and
 * releases them on unbind. The binding holds the activity until unbind and must be unbound at most
 * once.
 */
package com.valvaza.news.mctlogin.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

/**
 * Binds the back button, header, title and web view of UserProtocolActivity. unbind clears them,
 * and calling it a second time throws.
 */
public class UserProtocolActivity_ViewBinding implements Unbinder {
  private UserProtocolActivity target;

  @UiThread
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type, and the
    // quoted string names the field in the error. So all four views are non-null once construction
    // finishes.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.mTvProtocolTitle = Utils.findRequiredViewAsType(source, R.id.tv_protocol_title, "field 'mTvProtocolTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.llLayout = null;
    target.mTvProtocolTitle = null;
    target.webView = null;
  }
}
