/*
 * Binds the search screen's views onto SearchActivity fields and clears them again. The
 * constructor looks up each view by resource id under the given root view and stores it on the
 * target. unbind nulls every one of those fields and drops its own reference to the target, so
 * each binding can be unbound once only. Between the two calls the activity's view fields are set,
 * and after unbind they are null.
 */
package com.valvaza.news.mctsearch.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so null here marks a binding that was
   * already cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mIbtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'mIbtnBack'", ImageButton.class);
    target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mRvSearchHistory'", RecyclerView.class);
    target.mRvGuessSearch = Utils.findRequiredViewAsType(source, R.id.rv_guess_search, "field 'mRvGuessSearch'", RecyclerView.class);
    target.mIbtnDeleteInputSearch = Utils.findRequiredViewAsType(source, R.id.ibtn_delete_input_search, "field 'mIbtnDeleteInputSearch'", ImageButton.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mEtSearchKeywords = Utils.findRequiredViewAsType(source, R.id.et_search_keywords, "field 'mEtSearchKeywords'", EditText.class);
    target.mScrlvSearchContent = Utils.findRequiredViewAsType(source, R.id.scrlv_search_content, "field 'mScrlvSearchContent'", ScrollView.class);
    target.mFlSearchContent = Utils.findRequiredViewAsType(source, R.id.fl_search_content, "field 'mFlSearchContent'", FrameLayout.class);
    target.mRvSearchTips = Utils.findRequiredViewAsType(source, R.id.rv_search_tips, "field 'mRvSearchTips'", RecyclerView.class);
    target.mRlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mRlSearchHistory'", RelativeLayout.class);
    target.mIbtnDeleteSearchHistory = Utils.findRequiredViewAsType(source, R.id.ibtn_delete_search_history, "field 'mIbtnDeleteSearchHistory'", ImageButton.class);
    target.mLlHistoryCleanAction = Utils.findRequiredViewAsType(source, R.id.ll_history_clean_action, "field 'mLlHistoryCleanAction'", LinearLayout.class);
    target.mTvCleanHistoryDone = Utils.findRequiredViewAsType(source, R.id.tv_clean_history_done, "field 'mTvCleanHistoryDone'", TextView.class);
    target.mRlGuessSearch = Utils.findRequiredViewAsType(source, R.id.rl_guess_search, "field 'mRlGuessSearch'", RelativeLayout.class);
    target.mIbtnHideGuessSearch = Utils.findRequiredViewAsType(source, R.id.ib_hide_guess_search, "field 'mIbtnHideGuessSearch'", ImageButton.class);
    target.mRlTopShowGuessSearch = Utils.findRequiredViewAsType(source, R.id.rl_top_show_guess_search, "field 'mRlTopShowGuessSearch'", RelativeLayout.class);
    target.mTvShowGuessSearch = Utils.findRequiredViewAsType(source, R.id.tv_show_guess_search, "field 'mTvShowGuessSearch'", TextView.class);
    target.mLlShowOrHideGuess = Utils.findRequiredViewAsType(source, R.id.ll_show_or_hide_guess, "field 'mLlShowOrHideGuess'", LinearLayout.class);
    target.mIvFootShowGuessEye = Utils.findRequiredViewAsType(source, R.id.iv_show_guess_search_eye, "field 'mIvFootShowGuessEye'", ImageView.class);
    target.mTvCleanAllHistory = Utils.findRequiredViewAsType(source, R.id.tv_clean_all_history, "field 'mTvCleanAllHistory'", TextView.class);
    // The history divider is fetched with findRequiredView, which does no class check.
    target.mVlineHistory = Utils.findRequiredView(source, R.id.v_line_history, "field 'mVlineHistory'");
    // The class checked for the voice button is ImageView, so any ImageView subclass in the layout
    // passes.
    target.mIbtnEditVoice = Utils.findRequiredViewAsType(source, R.id.ibtn_edit_voice, "field 'mIbtnEditVoice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even a call made while nulling is under way hits the check
    // above.
    this.target = null;

    // Nulls exactly the fields set in the constructor, in the same order, so the activity keeps no
    // view references; a field added to the constructor must also be cleared here.
    target.mIbtnBack = null;
    target.mRvSearchHistory = null;
    target.mRvGuessSearch = null;
    target.mIbtnDeleteInputSearch = null;
    target.mTvSearch = null;
    target.mEtSearchKeywords = null;
    target.mScrlvSearchContent = null;
    target.mFlSearchContent = null;
    target.mRvSearchTips = null;
    target.mRlSearchHistory = null;
    target.mIbtnDeleteSearchHistory = null;
    target.mLlHistoryCleanAction = null;
    target.mTvCleanHistoryDone = null;
    target.mRlGuessSearch = null;
    target.mIbtnHideGuessSearch = null;
    target.mRlTopShowGuessSearch = null;
    target.mTvShowGuessSearch = null;
    target.mLlShowOrHideGuess = null;
    target.mIvFootShowGuessEye = null;
    target.mTvCleanAllHistory = null;
    target.mVlineHistory = null;
    target.mIbtnEditVoice = null;
  }
}
