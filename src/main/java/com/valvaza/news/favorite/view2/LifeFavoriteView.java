package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.LifeFavoriteEntity;

/**
 * Life favorite callbacks; item changes are keyed by list position rather than by id.
 */
public interface LifeFavoriteView extends BaseView {

    void onFavoritesEmpty();   // 生活收藏为空

    void onItemRemoved(int position);   // 生活收藏项被移除

    void onItemChanged(int position);   // 生活收藏项被改变

    void onItemUpdated(int position, LifeFavoriteEntity entity);   // 生活收藏项被更新

    void onFavoritesLoadError();   // 生活收藏加载错误

}
