/*
 * Connects TaskCenterActivity's view fields to the views in a given layout and sends clicks on six
 * of them to the activity's onClick, using ButterKnife helpers. The constructor does every lookup
 * at once, and unbind reverses it by clearing each field and detaching each listener. unbind may
 * run only once. The six clickable views are also held here so their listeners can still be
 * removed after the activity's fields have been cleared.
 */
package com.valvaza.news.mctTask.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvaza.news.mctTask.widget.SignInText;
import com.valvaza.newslite.R;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private TaskCenterActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View ivBackView;
  private View rlayoutNewbieExpandView;
  private View ivNewbieExpandView;
  private View rlayoutDailyExpandView;
  private View ivDailyExpandView;
  private View tvRuleView;

  /**
   * source is the root view to search. Every lookup is required: a missing id or a view of the
   * wrong type throws, with the quoted text naming the field, so the layout must contain all these
   * ids.
   */
  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
    this.target = target;

    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    // Holds each clickable view between its lookup, its cast into the activity field and its
    // listener registration.
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous debounced
    // click is still pending, so a rapid double tap reaches onClick once. All six listeners call
    // the same onClick, which must tell views apart by the clicked argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlayoutIncome = Utils.findRequiredViewAsType(source, R.id.rlayout_income, "field 'rlayoutIncome'", RelativeLayout.class);
    target.llayout_money = Utils.findRequiredViewAsType(source, R.id.llayout_money, "field 'llayout_money'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvIncomeTip = Utils.findRequiredViewAsType(source, R.id.tv_income_tip, "field 'tvIncomeTip'", TextView.class);
    target.ivToMoney = Utils.findRequiredViewAsType(source, R.id.iv_to_money, "field 'ivToMoney'", ImageView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    // Sign-in strip: seven day labels with a connecting line after each of the first six; the
    // seventh day has none.
    target.signFirstDay = Utils.findRequiredViewAsType(source, R.id.sign_text_first_day, "field 'signFirstDay'", SignInText.class);
    target.lineFirstDay = Utils.findRequiredView(source, R.id.view_line_first_day, "field 'lineFirstDay'");
    target.signSecondDay = Utils.findRequiredViewAsType(source, R.id.sign_text_second_day, "field 'signSecondDay'", SignInText.class);
    target.lineSecondDay = Utils.findRequiredView(source, R.id.view_line_second_day, "field 'lineSecondDay'");
    target.signThirdDay = Utils.findRequiredViewAsType(source, R.id.sign_text_third_day, "field 'signThirdDay'", SignInText.class);
    target.lineThirdDay = Utils.findRequiredView(source, R.id.view_line_third_day, "field 'lineThirdDay'");
    target.signFourthDay = Utils.findRequiredViewAsType(source, R.id.sign_text_fourth_day, "field 'signFourthDay'", SignInText.class);
    target.lineFourthDay = Utils.findRequiredView(source, R.id.view_line_fourth_day, "field 'lineFourthDay'");
    target.signFifthDay = Utils.findRequiredViewAsType(source, R.id.sign_text_fifth_day, "field 'signFifthDay'", SignInText.class);
    target.lineFifthDay = Utils.findRequiredView(source, R.id.view_line_fifth_day, "field 'lineFifthDay'");
    target.signSixthDay = Utils.findRequiredViewAsType(source, R.id.sign_text_sixth_day, "field 'signSixthDay'", SignInText.class);
    target.lineSixthDay = Utils.findRequiredView(source, R.id.view_line_sixth_day, "field 'lineSixthDay'");
    target.signSeventhDay = Utils.findRequiredViewAsType(source, R.id.sign_text_seventh_day, "field 'signSeventhDay'", SignInText.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.llayoutNewbie = Utils.findRequiredViewAsType(source, R.id.llayout_newbie, "field 'llayoutNewbie'", LinearLayout.class);
    // The newbie header row and its arrow icon both forward to onClick, so either can be tapped.
    view = Utils.findRequiredView(source, R.id.rlayout_newbie_expand, "field 'rlayoutNewbieExpand' and method 'onClick'");
    target.rlayoutNewbieExpand = Utils.castView(view, R.id.rlayout_newbie_expand, "field 'rlayoutNewbieExpand'", RelativeLayout.class);
    rlayoutNewbieExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_newbie_expand, "field 'ivNewbieExpand' and method 'onClick'");
    target.ivNewbieExpand = Utils.castView(view, R.id.iv_newbie_expand, "field 'ivNewbieExpand'", ImageView.class);
    ivNewbieExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Divider and task list of the newbie section; they are bound but get no listener.
    target.lineNewbie = Utils.findRequiredView(source, R.id.view_newbie_line, "field 'lineNewbie'");
    target.recyclerNewbie = Utils.findRequiredViewAsType(source, R.id.recycle_newbie, "field 'recyclerNewbie'", RecyclerView.class);
    // The daily section repeats the newbie pattern: clickable header row and arrow, then a divider
    // and a task list.
    view = Utils.findRequiredView(source, R.id.rlayout_daily_expand, "field 'rlayoutDailyExpand' and method 'onClick'");
    target.rlayoutDailyExpand = Utils.castView(view, R.id.rlayout_daily_expand, "field 'rlayoutDailyExpand'", RelativeLayout.class);
    rlayoutDailyExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_daily_expand, "field 'ivDailyExpand' and method 'onClick'");
    target.ivDailyExpand = Utils.castView(view, R.id.iv_daily_expand, "field 'ivDailyExpand'", ImageView.class);
    ivDailyExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lineDaily = Utils.findRequiredView(source, R.id.view_daily_line, "field 'lineDaily'");
    target.recyclerDaily = Utils.findRequiredViewAsType(source, R.id.recycle_daily, "field 'recyclerDaily'", RecyclerView.class);
    // Last of the six clickable views.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that any later call hits the guard above.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity no longer references the
    // layout's views after unbinding.
    target.scrollview = null;
    target.rlHead = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.viewLine = null;
    target.rlayoutIncome = null;
    target.llayout_money = null;
    target.tvMoney = null;
    target.tvIncomeTip = null;
    target.ivToMoney = null;
    target.tvCoin = null;
    target.tvExchange = null;
    target.signFirstDay = null;
    target.lineFirstDay = null;
    target.signSecondDay = null;
    target.lineSecondDay = null;
    target.signThirdDay = null;
    target.lineThirdDay = null;
    target.signFourthDay = null;
    target.lineFourthDay = null;
    target.signFifthDay = null;
    target.lineFifthDay = null;
    target.signSixthDay = null;
    target.lineSixthDay = null;
    target.signSeventhDay = null;
    target.tvSign = null;
    target.llayoutNewbie = null;
    target.rlayoutNewbieExpand = null;
    target.ivNewbieExpand = null;
    target.lineNewbie = null;
    target.recyclerNewbie = null;
    target.rlayoutDailyExpand = null;
    target.ivDailyExpand = null;
    target.lineDaily = null;
    target.recyclerDaily = null;
    target.tvRule = null;

    // Each anonymous listener captured the activity, so removing it stops the views from keeping
    // the activity reachable. The stored views are used because the activity's fields are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlayoutNewbieExpandView.setOnClickListener(null);
    rlayoutNewbieExpandView = null;
    ivNewbieExpandView.setOnClickListener(null);
    ivNewbieExpandView = null;
    rlayoutDailyExpandView.setOnClickListener(null);
    rlayoutDailyExpandView = null;
    ivDailyExpandView.setOnClickListener(null);
    ivDailyExpandView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
