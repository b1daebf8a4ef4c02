/*
 * Callbacks for the comment editor; showProgressDialog returns the dialog so the caller can hold
 * it, and onCommentSuccess hands back the posted comment.
 */
package com.valvaza.news.comment.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctcomment.entity.Comment;

/**
 * The comment editor's callbacks from AddReviewPresenter.
 */
public interface CommentView extends BaseView {
    ProgressDialog showProgressDialog(int messageResId);

    void hideProgressDialog();

    void hideLoading();

    void showToast(String msg);

    void onCommentSuccess(Comment.ReviewListBean comment);
}
