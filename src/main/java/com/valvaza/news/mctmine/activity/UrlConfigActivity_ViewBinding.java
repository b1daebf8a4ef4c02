/*
 * Binds UrlConfigActivity's eight address text views from an inflated layout and clears them
 * again. The constructor fills each field by ID with a required, typed TextView lookup, which
 * throws if a view is missing. unbind() nulls the same eight fields and the held activity, and
 * throws if called a second time.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class UrlConfigActivity_ViewBinding implements Unbinder {
  private UrlConfigActivity target;

  @UiThread
  public UrlConfigActivity_ViewBinding(UrlConfigActivity target, View source) {
    this.target = target;

    target.tvDotNet = Utils.findRequiredViewAsType(source, R.id.tvDotNet, "field 'tvDotNet'", TextView.class);
    target.tvJava = Utils.findRequiredViewAsType(source, R.id.tvJava, "field 'tvJava'", TextView.class);
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tvLife, "field 'tvLife'", TextView.class);
    target.tvBehaviour = Utils.findRequiredViewAsType(source, R.id.tvBehaviour, "field 'tvBehaviour'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    target.tvThirdCode = Utils.findRequiredViewAsType(source, R.id.tvThirdCode, "field 'tvThirdCode'", TextView.class);
    target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tvInviteFriend, "field 'tvInviteFriend'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tvCustomerService, "field 'tvCustomerService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first turns any repeated unbind() into an IllegalStateException.
    UrlConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's address rows are null, so any later setText on them throws
    // NullPointerException.
    target.tvDotNet = null;
    target.tvJava = null;
    target.tvLife = null;
    target.tvBehaviour = null;
    target.tvUpload = null;
    target.tvThirdCode = null;
    target.tvInviteFriend = null;
    target.tvCustomerService = null;
  }
}
