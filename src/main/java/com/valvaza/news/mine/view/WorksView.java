/*
 * Callbacks for a paged works list: first and later pages, refresh state, load error, and delete,
 * approve and reject results by index, plus a second progress dialog pair.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.WorksEntity;

import java.util.List;

public interface WorksView extends BaseView {

    void resetRefreshState();

    void showWorks(List<WorksEntity.ListBean> list);

    void showMoreWorks(List<WorksEntity.ListBean> list);

    void onRefreshFinished();

    void onWorkDeleted(int index);

    void showLoadError();

    void onWorkApproved(int index);

    void onWorkRejected(int index);

    void showProgressDialog2();

    void hideProgressDialog2();

}
