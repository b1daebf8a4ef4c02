/*
 * Callbacks a view implements to follow an article load: its start, the loaded article, later
 * updates, and its end.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.ArticleEntity;

public interface ArticleEntityView extends BaseView {

    void onLoadStart();   // 加载开始

    void showArticle(ArticleEntity articleEntity);   // 文章显示

    void onArticleUpdated(ArticleEntity articleEntity);   // 文章更新

    void onLoadEnd();   // 加载结束

}
