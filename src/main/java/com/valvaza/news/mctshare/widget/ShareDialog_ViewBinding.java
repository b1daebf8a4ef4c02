/*
 * Connects ShareDialog's twelve @BindView fields to views inside the inflated share layout: the
 * cancel text and eleven channel rows. unbind() disconnects them again. ButterKnife.bind(this,
 * view) in ShareDialog reaches this constructor, which resolves each id in source and writes the
 * view directly into the package-visible field.
 */
package com.valvaza.news.mctshare.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor; null after unbind() marks the binding as released.
   */
  private ShareDialog target;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's class differs, and the message names
    // the field. ShareDialog sets its listeners right after binding and needs all twelve fields to
    // be non-null.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.llFacebook = Utils.findRequiredViewAsType(source, R.id.llFacebook, "field 'llFacebook'", LinearLayout.class);
    target.llGoogle = Utils.findRequiredViewAsType(source, R.id.llGoogle, "field 'llGoogle'", LinearLayout.class);
    target.llTwitter = Utils.findRequiredViewAsType(source, R.id.llTwitter, "field 'llTwitter'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.llLine, "field 'llLine'", LinearLayout.class);
    target.llMoments = Utils.findRequiredViewAsType(source, R.id.llMoments, "field 'llMoments'", LinearLayout.class);
    target.llWeChat = Utils.findRequiredViewAsType(source, R.id.llWeChat, "field 'llWeChat'", LinearLayout.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.llQq, "field 'llQq'", LinearLayout.class);
    target.llQQZone = Utils.findRequiredViewAsType(source, R.id.llQQZone, "field 'llQQZone'", LinearLayout.class);
    target.llMessenger = Utils.findRequiredViewAsType(source, R.id.llMessenger, "field 'llMessenger'", LinearLayout.class);
    target.llSystem = Utils.findRequiredViewAsType(source, R.id.llSystem, "field 'llSystem'", LinearLayout.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.llCopy, "field 'llCopy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // The target is null only after an earlier unbind(), so a repeated call fails here before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to the views. Calls that use them
    // afterwards, such as triggerShareTarget, would meet null.
    target.tvCancel = null;
    target.llFacebook = null;
    target.llGoogle = null;
    target.llTwitter = null;
    target.llLine = null;
    target.llMoments = null;
    target.llWeChat = null;
    target.llQq = null;
    target.llQQZone = null;
    target.llMessenger = null;
    target.llSystem = null;
    target.llCopy = null;
  }
}
