/*
 * Binds LifeFragment's view fields to views found by id in the given root, and clears them again
 * on unbind. The constructor must run before the fragment touches these fields. unbind runs once,
 * and after it the binding holds no target.
 */
package com.valvaza.news.mctlife.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norredor.mpaysdk.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  @UiThread
  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when a view is missing or has another type, so a layout
    // lacking any of these ids breaks binding instead of leaving a null field.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.webView, "field 'webView'", WebView.class);
    target.mLlLifeContainer = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.ll_life_container, "field 'mLlLifeContainer'", LinearLayout.class);
    target.mIvTopRelease = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.iv_top_release, "field 'mIvTopRelease'", ImageView.class);
    target.ib_back = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, com.valvaza.newslite.R.id.tvSearch, "field 'tvSearch'", TextView.class);
    // mFakeStatusBar is kept as a plain View, so no type is checked for it.
    target.mFakeStatusBar = Utils.findRequiredView(source, com.valvaza.newslite.R.id.fakeStatusBar, "field 'mFakeStatusBar'");
  }

  @CallSuper
  @Override
  public void unbind() {
    LifeFragment target = this.target;
    // A second unbind call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.webView = null;
    target.mLlLifeContainer = null;
    target.mIvTopRelease = null;
    target.ib_back = null;
    target.tvSearch = null;
    target.mFakeStatusBar = null;
  }
}
