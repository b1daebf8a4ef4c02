/*
 * Fills a MoreDialog's view fields from an inflated layout and clears them again. The constructor
 * looks up 17 views by resource id in the given source view: two horizontal scroll rows and
 * fifteen text entries. It writes each view straight into the matching field on the target, so
 * those fields must be reachable from this package. unbind() reverses this once. It drops its own
 * reference to the target, then nulls every field the constructor set.
 */
package com.valvaza.news.mctshare.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class MoreDialog_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor and cleared by unbind(). A null value marks the binding as already
   * released.
   */
  private MoreDialog target;

  @UiThread
  public MoreDialog_ViewBinding(MoreDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class. The quoted field name only feeds that error message. The lookups run in
    // order, so the first failure leaves every later field unassigned.
    target.mHscrlThirdShare = Utils.findRequiredViewAsType(source, R.id.hscrl_third_share, "field 'mHscrlThirdShare'", HorizontalScrollView.class);
    target.mHscrlOperation = Utils.findRequiredViewAsType(source, R.id.hscrl_operation, "field 'mHscrlOperation'", HorizontalScrollView.class);
    target.mTvMoreFacebook = Utils.findRequiredViewAsType(source, R.id.tv_more_facebook, "field 'mTvMoreFacebook'", TextView.class);
    target.mTvMoreGoogle = Utils.findRequiredViewAsType(source, R.id.tv_more_google, "field 'mTvMoreGoogle'", TextView.class);
    target.mTvMoreMessenger = Utils.findRequiredViewAsType(source, R.id.tv_more_messenger, "field 'mTvMoreMessenger'", TextView.class);
    target.mTvMoreTwitter = Utils.findRequiredViewAsType(source, R.id.tv_more_twitter, "field 'mTvMoreTwitter'", TextView.class);
    target.mTvMoreLine = Utils.findRequiredViewAsType(source, R.id.tv_more_line, "field 'mTvMoreLine'", TextView.class);
    target.mTvMoreMoments = Utils.findRequiredViewAsType(source, R.id.tv_more_moments, "field 'mTvMoreMoments'", TextView.class);
    target.mTvMoreWechat = Utils.findRequiredViewAsType(source, R.id.tv_more_wechat, "field 'mTvMoreWechat'", TextView.class);
    target.mTvMoreQQ = Utils.findRequiredViewAsType(source, R.id.tv_more_qq, "field 'mTvMoreQQ'", TextView.class);
    target.mTvMoreQQzone = Utils.findRequiredViewAsType(source, R.id.tv_more_qqzone, "field 'mTvMoreQQzone'", TextView.class);
    target.mTvMoreCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_more_copy_link, "field 'mTvMoreCopyLink'", TextView.class);
    target.mTvMoreFavorite = Utils.findRequiredViewAsType(source, R.id.tv_more_favorite, "field 'mTvMoreFavorite'", TextView.class);
    target.mTvMoreReportNews = Utils.findRequiredViewAsType(source, R.id.tv_more_report_news, "field 'mTvMoreReportNews'", TextView.class);
    target.mTvMoreReblish = Utils.findRequiredViewAsType(source, R.id.tv_more_republish, "field 'mTvMoreReblish'", TextView.class);
    target.mTvMoreShareToSystem = Utils.findRequiredViewAsType(source, R.id.tv_more_share_to_system, "field 'mTvMoreShareToSystem'", TextView.class);
    target.mTvMoreCancel = Utils.findRequiredViewAsType(source, R.id.tv_more_cancel, "field 'mTvMoreCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the views are. A second unbind() therefore
    // hits the IllegalStateException below instead of clearing the fields again.
    MoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the dialog's references to the views. Any later read of these
    // fields through the target sees null.
    target.mHscrlThirdShare = null;
    target.mHscrlOperation = null;
    target.mTvMoreFacebook = null;
    target.mTvMoreGoogle = null;
    target.mTvMoreMessenger = null;
    target.mTvMoreTwitter = null;
    target.mTvMoreLine = null;
    target.mTvMoreMoments = null;
    target.mTvMoreWechat = null;
    target.mTvMoreQQ = null;
    target.mTvMoreQQzone = null;
    target.mTvMoreCopyLink = null;
    target.mTvMoreFavorite = null;
    target.mTvMoreReportNews = null;
    target.mTvMoreReblish = null;
    target.mTvMoreShareToSystem = null;
    target.mTvMoreCancel = null;
  }
}
