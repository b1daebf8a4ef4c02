/*
 * Looks up the fragment's recycler list and pull-to-refresh layout in an inflated view and stores
 * them straight into the fragment's fields. Unbinding later clears those fields and the stored
 * target, so a second unbind fails at once.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.uikit.refreshlayout.BGARefreshLayout;
import com.valvaza.newslite.R;

public class WorksFragment_ViewBinding implements Unbinder {
  private WorksFragment worksFragment;

  @UiThread
  public WorksFragment_ViewBinding(WorksFragment worksFragment, View source) {
    this.worksFragment = worksFragment;
    // Each lookup throws if the id is not found in the view or the view has a different type; the
    // quoted field name only labels that error message.
    worksFragment.recyclerWorks =
        Utils.findRequiredViewAsType(source, R.id.recycler_works, "field 'recyclerWorks'",
            RecyclerView.class);
    worksFragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",
        BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksFragment target = worksFragment;
    // A null target means unbind has already run, because the fragment reference is cleared before
    // its fields and every later call then fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    worksFragment = null;

    target.recyclerWorks = null;
    target.refreshLayout = null;
  }
}
