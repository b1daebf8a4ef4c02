/*
 * Receives news search outcomes as a result, an error or an empty state, each with its load type,
 * plus follow-relation updates with a notify flag.
 */
package com.valvaza.news.search.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctsearch.entity.SearchResult;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;

/**
 * The news search results' callbacks from FollowPresenter; loadType is the load kind.
 */
public interface SearchResultView extends BaseView {
    void showError(int loadType);

    void updateFollow(FollowRelation relation, boolean notify);

    void showResult(int loadType, SearchResult data);

    void showEmpty(int loadType);
}
