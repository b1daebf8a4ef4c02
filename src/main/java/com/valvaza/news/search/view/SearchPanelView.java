/*
 * Lets the presenter drive the search panel: it sets the keyword, shows suggestions with the
 * keyword they belong to, fills history and guesses, and handles clearing of the history.
 */
package com.valvaza.news.search.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctdb.SearchHistoryRecord;
import com.valvaza.news.mctsearch.entity.SearchGuess;

import java.util.List;

/**
 * The search screen's callbacks from SearchPresenter: history, guesses and typed-ahead suggestions.
 */
public interface SearchPanelView extends BaseView {
    void clearHistory();

    void showKeyword(String keyword);

    void showSuggestions(List<String> suggestions, String keyword);

    void showHistory(List<SearchHistoryRecord> records);

    void onHistoryCleared();

    void showGuess(SearchGuess guess);
}
