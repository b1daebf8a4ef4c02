/*
 * Callbacks for a paged history list with empty and retry states; getItemCount lets the caller ask
 * the view for its item count.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.HistoryBean;

public interface NewsHistoryView extends BaseView {

    void exitEditMode();

    void showHistory(HistoryBean historyBean);

    void showEmptyState();

    void showRetryState();

    void showMoreHistory(HistoryBean historyBean);

    int getItemCount();

}
