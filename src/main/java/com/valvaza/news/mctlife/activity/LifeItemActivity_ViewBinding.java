/*
 * Binds six views of a LifeItemActivity layout to fields of the activity and clears them again.
 * The constructor looks up each view by id inside source and stores it on target. unbind drops the
 * reference to target and nulls the same fields, so a second unbind throws IllegalStateException.
 */
package com.valvaza.news.mctlife.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class LifeItemActivity_ViewBinding implements Unbinder {
  private LifeItemActivity target;

  @UiThread
  public LifeItemActivity_ViewBinding(LifeItemActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent, or for typed lookups if the view has another class.
    // The quoted field name is used in that error.
    target.rLVideoParent = Utils.findRequiredViewAsType(source, R.id.rl_web_parent, "field 'rLVideoParent'", RelativeLayout.class);
    target.mWebViewLifeContent = Utils.findRequiredViewAsType(source, R.id.webView_life_item_content, "field 'mWebViewLifeContent'", WebView.class);
    target.mRlHeadView = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'mRlHeadView'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mTvLinkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'mTvLinkTitle'", TextView.class);
    // mFakeStatusBar is kept as a plain View, so no type check is made.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rLVideoParent = null;
    target.mWebViewLifeContent = null;
    target.mRlHeadView = null;
    target.mIvBack = null;
    target.mTvLinkTitle = null;
    target.mFakeStatusBar = null;
  }
}
