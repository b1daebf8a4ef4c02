/*
 * Connects RankingFragment's four annotated view fields to the views found by id under a given
 * root view, and disconnects them again on unbind.
 */
package com.valvaza.news.mctranking.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing under source or the
    // view found has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.llReadMore = Utils.findRequiredViewAsType(source, R.id.llReadMore, "field 'llReadMore'", LinearLayout.class);
    target.tvReadMore = Utils.findRequiredViewAsType(source, R.id.tvReadMore, "field 'tvReadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind throws because the first one clears target. The fragment's view fields are
    // then nulled so it no longer refers to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlParent = null;
    target.llReadMore = null;
    target.tvReadMore = null;
  }
}
