/*
 * Callbacks for a paged favorites list: the first page and later pages arrive separately, with
 * empty, retry and delete-success states.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;

public interface NewsFavoritesView extends BaseView {

    void onMoreFavoritesLoaded(NewsFavoritesBean favoriteList);

    void onFavoritesLoaded(NewsFavoritesBean favoriteList);

    void showEmptyState();

    void showRetryState();

    void onDeleteSuccess();

}
