/*
 * Binds the title bar, message title, content container, time and body views into the activity,
 * and wires the back icon to the activity's onClick through a debounced listener. The back view is
 * also kept in ivBackView so that unbind can remove its listener after clearing the activity's
 * fields. Target is set to null first, so a second unbind throws instead of running again.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class SystemMsgDetailActivity_ViewBinding implements Unbinder {
  private SystemMsgDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener. The activity's own ivBack field is set to
   * null before that.
   */
  private View ivBackView;

  @UiThread
  public SystemMsgDetailActivity_ViewBinding(SystemMsgDetailActivity target, View source) {
    this.target = target;

    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    View view;
    // The same view serves as the ivBack field and as the onClick source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llyaoutContent = Utils.findRequiredViewAsType(source, R.id.llayout_content, "field 'llyaoutContent'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llyaoutContent = null;
    target.tvTime = null;
    target.tvContent = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
