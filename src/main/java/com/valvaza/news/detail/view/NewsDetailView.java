/*
 * Declares the view calls for a news detail screen: progress and network error states, font size,
 * detail content with a first-load flag, related news, comments, favorite, share, player, like
 * state and comment bar.
 */
package com.valvaza.news.detail.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;

import java.util.List;

public interface NewsDetailView extends BaseView {
    void onRetry();

    void onNetworkError();

    void setFontSize(int fontSize);

    void showProgress();

    void hideProgress();

    void showNewsDetail(NewsDetailBean newsDetailBean, boolean isFirst);

    void onDetailLoaded();

    void onDetailEmpty();

    void showRelatedNews(List<NewsRelatedBean> beans);

    void showCommentList();

    void setFavorite(boolean isFavorite);

    void showShareDialog();

    void showPlayer();

    void showLikeState();

    void showCommentBar();
}
