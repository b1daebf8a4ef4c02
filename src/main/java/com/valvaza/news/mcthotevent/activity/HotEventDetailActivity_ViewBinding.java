/*
 * Assigns HotEventDetailActivity's content layout, WebView, share button, back button and title
 * fields from the given view by id, and sets all five back to null on unbind. These lookups fill
 * the fields that the activity's initView, initData and initListener use. The unbind step lets the
 * activity drop its view references once, and a second unbind is rejected.
 */
package com.valvaza.news.mcthotevent.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class HotEventDetailActivity_ViewBinding implements Unbinder {

  private HotEventDetailActivity target;

  @UiThread
  public HotEventDetailActivity_ViewBinding(HotEventDetailActivity target, View view) {
    this.target = target;

    // Every lookup is required and typed, so a missing id or a view of another class makes
    // ButterKnife throw during binding.
    target.mLlHotEventDetailContent = Utils
        .findRequiredViewAsType(view, R.id.ll_hot_event_detail_content,
            "field 'mLlHotEventDetailContent'", LinearLayout.class);
    target.mWvHotEventDetail = Utils
        .findRequiredViewAsType(view, R.id.wv_hot_event_detail, "field 'mWvHotEventDetail'",
            WebView.class);
    target.mIvShareEvent = Utils
        .findRequiredViewAsType(view, R.id.iv_share_event, "field 'mIvShareEvent'",
            ImageButton.class);
    target.mIbBack = Utils
        .findRequiredViewAsType(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotEventDetailActivity target = this.target;
    // The target is cleared before the fields, so repeating unbind throws instead of clearing the
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All five bound fields are set back to null, so the activity holds no references to these
    // views after unbinding.
    target.mLlHotEventDetailContent = null;
    target.mWvHotEventDetail = null;
    target.mIvShareEvent = null;
    target.mIbBack = null;
    target.tvTitle = null;
  }
}
