/*
 * Callbacks for a comment's detail page: like toggles, deletion, paged loading and share data.
 */
package com.valvaza.news.comment.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctshare.bean.ShareRequestBean;

/**
 * The comment detail's callbacks from ReviewPresenter. likeClass is ReviewPresenter.typeReply or
 * typeChild; action is the load kind (1 first page, 3 load-more).
 */
public interface CommentView2 extends BaseView {
    void onLikeChanged(int likeClass);

    void onLikeFailed(int likeClass);

    /**
     * Carries the list position of the deleted item.
     */
    void onDeleteResult(int position);

    void onLoadMoreState(int state);

    void onCommentsLoaded(int action, Comment comment);

    void onLoadError(int action);

    void showLoading();

    /**
     * Delivers the data the view needs to start sharing.
     */
    void onShareReady(ShareRequestBean shareRequestBean);

    void onNewsInfoError();
}
