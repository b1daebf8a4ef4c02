/*
 * ButterKnife binding for `VersionUpdateActivity`. The constructor finds each view id in `source`
 * and assigns it to the activity's package-visible field, and `unbind` sets those fields to null.
 * `findRequiredViewAsType` throws with the quoted field name when a view is missing or has the
 * wrong type, so the layout must contain every id listed here. Adding a `@BindView` field requires
 * a matching line in both methods.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class VersionUpdateActivity_ViewBinding implements Unbinder {
  private VersionUpdateActivity target;

  @UiThread
  public VersionUpdateActivity_ViewBinding(VersionUpdateActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageButton.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.btnToggle = Utils.findRequiredViewAsType(source, R.id.btn_toggle, "field 'btnToggle'", ToggleButton.class);
    target.rlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_userAgreement, "field 'rlUserAgreement'", RelativeLayout.class);
    target.rlPrivacyClause = Utils.findRequiredViewAsType(source, R.id.rl_privacy_clause, "field 'rlPrivacyClause'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.mRlEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_evaluate, "field 'mRlEvaluate'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mTvUpdateVersionFlag = Utils.findRequiredViewAsType(source, R.id.update_version_flag, "field 'mTvUpdateVersionFlag'", TextView.class);
    // `configButton` is declared as a plain `View`, so it is looked up without a type check.
    target.configButton = Utils.findRequiredView(source, R.id.configButton, "field 'configButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionUpdateActivity target = this.target;
    // Clearing `target` first makes a second `unbind` call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlVersion = null;
    target.btnToggle = null;
    target.rlUserAgreement = null;
    target.rlPrivacyClause = null;
    target.rlAbout = null;
    target.mRlEvaluate = null;
    target.tvVersion = null;
    target.mTvUpdateVersionFlag = null;
    target.configButton = null;
  }
}
