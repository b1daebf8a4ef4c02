/*
 * Callbacks for a history screen that reports loading, error and loaded states per view type, plus
 * init and edit-reset hooks.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.LifeHistoryEntity;

public interface LifeHistoryView extends BaseView {

    void resetEditState();

    void onAfterInit();

    void onStateError(int viewType);

    void onStateLoading(int viewType);

    void onDataLoaded(int viewType, LifeHistoryEntity entity);

}
