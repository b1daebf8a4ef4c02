package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;

/**
 * News favorite callbacks; remove and update pass the whole bean rather than a position.
 */
public interface NewsFavoritesView extends BaseView {

    void onLoadStart();   // 加载开始

    void onLoadEnd();   // 加载结束

    void onFavoriteRemoved(NewsFavoritesBean bean);   // 收藏文章移除

    void onFavoriteUpdated(NewsFavoritesBean bean);   // 收藏文章更新

    void onFavoritesEmpty();   // 收藏文章为空

}
