/*
 * Binds five views of NewsCommentFragment from the given root view: the news content container,
 * the comment list, the total-count row, the back image and the total-count text. Every lookup is
 * required, so a layout missing any of these ids fails here instead of leaving a null field.
 */
package com.valvaza.news.mctcomment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvaza.newslite.R;

public class NewsCommentFragment_ViewBinding implements Unbinder {
  private NewsCommentFragment target;

  @UiThread
  public NewsCommentFragment_ViewBinding(NewsCommentFragment target, View source) {
    this.target = target;

    // The view under rl_news_content_container must be a LinearLayout, because that is the type it
    // is cast to.
    target.mLlNewsContentContainer = Utils.findRequiredViewAsType(source, R.id.rl_news_content_container, "field 'mLlNewsContentContainer'", LinearLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.mRlCommentTotal = Utils.findRequiredViewAsType(source, R.id.rl_comment_total_count, "field 'mRlCommentTotal'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mIvBack'", ImageView.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'mTvTotalCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentFragment target = this.target;
    // The first call drops the target reference and nulls each bound field; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNewsContentContainer = null;
    target.mRvComment = null;
    target.mRlCommentTotal = null;
    target.mIvBack = null;
    target.mTvTotalCount = null;
  }
}
