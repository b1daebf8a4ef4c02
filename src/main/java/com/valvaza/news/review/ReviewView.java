/*
 * Callbacks for a review screen: show a review list or an empty state, end a refresh, and show or
 * hide a progress dialog.
 */
package com.valvaza.news.review;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctcomment.entity.Comment;

/**
 * 评价View
 */
public interface ReviewView extends BaseView {
    /**
     * 显示评价内容
     * @param reviewList    评价数据
     */
    void showReview(Comment.ReviewListBean reviewList);

    void showEmptyState();

    void finishRefresh();

    ProgressDialog showProgressDialog();

    void hideProgressDialog();
}
