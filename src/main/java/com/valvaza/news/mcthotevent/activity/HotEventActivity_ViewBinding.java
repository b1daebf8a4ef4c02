/*
 * Assigns HotEventActivity's content layout and RecyclerView fields from the given view by id, and
 * sets both back to null when unbind is called.
 */
package com.valvaza.news.mcthotevent.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class HotEventActivity_ViewBinding implements Unbinder {

  private HotEventActivity target;

  @UiThread
  public HotEventActivity_ViewBinding(HotEventActivity target, View view) {
    this.target = target;

    // Both lookups are required; if the layout lacks either id, ButterKnife throws here instead of
    // leaving the field null.
    target.mLlHotEventContent = Utils
        .findRequiredViewAsType(view, R.id.ll_hot_event_content, "field 'mLlHotEventContent'",
            LinearLayout.class);
    target.mRvHotEvents = Utils
        .findRequiredViewAsType(view, R.id.rv_hot_events, "field 'mRvHotEvents'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotEventActivity target = this.target;
    // Clearing target first means a second unbind throws rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlHotEventContent = null;
    target.mRvHotEvents = null;
  }
}
