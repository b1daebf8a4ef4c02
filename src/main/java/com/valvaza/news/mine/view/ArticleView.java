/*
 * Lists the callbacks a presenter sends to a member's article list screen: the first and later
 * pages of ArticleEntity, the empty and retry states, praise changes by row position, and delete
 * outcomes. Only onRefreshDynamic has a default body, so implementers must supply every other
 * method.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.ArticleEntity;

/**
 * Callbacks for a member's article list: paging, praise and delete results.
 */
public interface ArticleView extends BaseView {

    void onFirstPageLoaded(ArticleEntity data);

    void onLoadMoreArticles(ArticleEntity data);

    void onEmptyStateShown();

    void onRetryStateShown();

    void onPraiseStateChanged(boolean praised, int position);

    void onPraiseResult(boolean praised, int position);

    void onDeleteArticleFail();

    void onDeleteArticleSuccess(String title, int pos);

    void onDeleteArticleItem(String commment_id, int position);

    /** The list screen shows nothing for a refreshed row. */
    default void onRefreshDynamic(String result, int position) {
    }

}
