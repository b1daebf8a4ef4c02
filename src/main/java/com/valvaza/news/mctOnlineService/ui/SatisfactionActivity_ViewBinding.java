/*
 * Binds the six views of the rating screen to fields of a SatisfactionActivity, and implements
 * ButterKnife's Unbinder to release them. The constructor resolves each id inside the given root
 * view. unbind nulls every field, which is the null state the activity's callbacks test before
 * touching views.
 */
package com.valvaza.news.mctOnlineService.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valvaza.newslite.R;

public class SatisfactionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind. Afterwards it shows the bindings are gone.
   */
  private SatisfactionActivity target;

  @UiThread
  public SatisfactionActivity_ViewBinding(SatisfactionActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    // The rating bar must be a SimpleRatingBar, or this lookup fails with a message naming
    // mRatingStarScore.
    target.mRatingStarScore = Utils.findRequiredViewAsType(source, R.id.rating_star_score, "field 'mRatingStarScore'", SimpleRatingBar.class);
    target.mTvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'mTvLevelDesc'", TextView.class);
    target.mTvSolved = Utils.findRequiredViewAsType(source, R.id.tv_solved, "field 'mTvSolved'", TextView.class);
    target.mTvUnSolve = Utils.findRequiredViewAsType(source, R.id.tv_un_solve, "field 'mTvUnSolve'", TextView.class);
    // Once unbind sets this field to null, the activity's send callbacks use that null as their
    // signal to stop.
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SatisfactionActivity target = this.target;
    // Guards against a second unbind. Without it, the fields would be nulled on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRatingStarScore = null;
    target.mTvLevelDesc = null;
    target.mTvSolved = null;
    target.mTvUnSolve = null;
    target.mTvCommit = null;
  }
}
