/*
 * Binds TopSearchView's seven view fields from the inflated layout by id, casting each one to its
 * declared type, and clears them again on unbind. The lookups are required ones, so a layout
 * missing any of the ids fails at bind time rather than later. unbind drops the target first, so a
 * second call throws IllegalStateException.
 */
package com.valvaza.news.mctbase.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class TopSearchView_ViewBinding implements Unbinder {
  private TopSearchView target;

  @UiThread
  public TopSearchView_ViewBinding(TopSearchView target, View source) {
    this.target = target;

    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mLlSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'mLlSearchBg'", RelativeLayout.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.ivTopMessage, "field 'mIvMessage'", ImageView.class);
    target.mIvDollar = Utils.findRequiredViewAsType(source, R.id.iv_top_dollar, "field 'mIvDollar'", ImageButton.class);
    target.mIvTopSearch = Utils.findRequiredViewAsType(source, R.id.iv_top_search, "field 'mIvTopSearch'", ImageView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    // The count view is bound as a plain View because it only serves as the anchor for the message
    // badge.
    target.mVMessageCount = Utils.findRequiredView(source, R.id.view_message_count, "field 'mVMessageCount'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopBg = null;
    target.mLlSearchBg = null;
    target.mIvMessage = null;
    target.mIvDollar = null;
    target.mIvTopSearch = null;
    target.mIvLogo = null;
    target.mVMessageCount = null;
  }
}
