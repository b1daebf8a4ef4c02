/*
 * Receives life search outcomes as a result, an error or an empty state, each tagged with the mode
 * value its load was started with.
 */
package com.valvaza.news.search.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctsearch.entity.SearchLifeResult;

/**
 * The life search results' callbacks from SearchLifePresenter; mode is the load kind.
 */
public interface SearchLifeView extends BaseView {
    void showLifeResult(int mode, SearchLifeResult result);

    void showError(int mode);

    void showEmpty(int mode);
}
