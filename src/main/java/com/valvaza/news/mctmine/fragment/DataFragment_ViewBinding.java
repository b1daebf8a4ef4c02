/*
 * Connects DataFragment's @BindView fields to views in an inflated layout and releases them again.
 * The constructor looks up each id in source and stores the cast view on the fragment. unbind
 * reverses this by nulling every one of those fields. The two must run in that order, and unbind
 * can succeed only once.
 */
package com.valvaza.news.mctmine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // class. The quoted field description is used in that error message.
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income_value, "field 'tvMonthIncome'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income_value, "field 'tvTotalIncome'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money_value, "field 'tvBalance'", TextView.class);
    target.tvTodayLike = Utils.findRequiredViewAsType(source, R.id.tv_today_like_value, "field 'tvTodayLike'", TextView.class);
    target.tvTodayReaded = Utils.findRequiredViewAsType(source, R.id.tv_today_readed_value, "field 'tvTodayReaded'", TextView.class);
    target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'mRlRecord'", RelativeLayout.class);
    target.mRlRule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'mRlRule'", RelativeLayout.class);
    target.mRlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'mRlContract'", RelativeLayout.class);
    target.mTvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvWithdrawMoney'", TextView.class);
    target.mTvClickCopy = Utils.findRequiredViewAsType(source, R.id.tv_click_copy, "field 'mTvClickCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    // this.target is cleared before the fields are, so a second call hits this null check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the fragment no longer holds references to its views. Any later use
    // of a field such as tvMonthIncome then fails with a NullPointerException.
    target.mLlParent = null;
    target.tvMonthIncome = null;
    target.tvTotalIncome = null;
    target.tvBalance = null;
    target.tvTodayLike = null;
    target.tvTodayReaded = null;
    target.mRlRecord = null;
    target.mRlRule = null;
    target.mRlContract = null;
    target.mTvWithdrawMoney = null;
    target.mTvClickCopy = null;
  }
}
