/*
 * Callbacks for a favorites list: loading, error and data states, each tagged with a load status,
 * plus empty and edit-reset hooks.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.LifeFavoriteEntity;

public interface LifeFavoriteView extends BaseView {

    void onEmptyAction();

    void showError(int loadStatus);

    void showLoading(int loadStatus);

    void showData(int loadStatus, LifeFavoriteEntity data);

    void resetEditState();

}
