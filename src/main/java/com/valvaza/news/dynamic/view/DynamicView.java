/*
 * Callbacks for a screen that lists UserDynamicBean.DynamicListBean items. It receives first,
 * more, new, refreshed and user lists, shows loading, retry, empty and no-more states, and takes
 * like and comment counts, paging values and a numeric state.
 */
package com.valvaza.news.dynamic.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.UserDynamicBean;

import java.util.List;

public interface DynamicView extends BaseView {
    void showDynamicList(List<UserDynamicBean.DynamicListBean> info);

    void showLoading();

    void hideLoading();

    void showRetry();

    void showPageNumber(int pageNumber);

    void showEmpty();

    void showMoreList(List<UserDynamicBean.DynamicListBean> listNews);

    void showNoMore();

    void showNewList(List<UserDynamicBean.DynamicListBean> listNews);

    void showRefreshedList(List<UserDynamicBean.DynamicListBean> data);

    void showUserList(List<UserDynamicBean.DynamicListBean> list);

    void setLikeCount(int likeCount);

    void setCommentCount(int commentCount);

    void setHasMore(boolean hasMore);

    void setPageCount(int pageCount);

    void setState(int state);
}
