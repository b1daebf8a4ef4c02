/*
 * The presenter drives the comment list only through these calls; the praise pair tells the view
 * whether to keep or undo a toggle it already shows.
 */
package com.valvaza.news.comment.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctcomment.entity.Comment;

/**
 * The comment list's callbacks from CommentPresenter. The type passed to showLoading, showComments
 * and showError is the load kind (1 first page, 3 load-more).
 */
public interface CommentContract extends BaseView {
    void showLoading(int type);

    void showComments(int type, Comment comment);

    void showError(int type);

    /** A praise or its cancel reached the server: the optimistic toggle stands. */
    void clearTrackedView();

    /** A praise or its cancel failed: the optimistic toggle is reversed. */
    void updatePraiseState();

    /**
     * Given the list position of the removed comment so the view can drop that row.
     */
    void onCommentDeleted(int position);
}
