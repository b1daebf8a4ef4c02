/*
 * Callbacks for a list of user life entries wrapped in BaseBean, with delete and clear results
 * reported by index, plus load and request errors.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.UserLifeListEntity;

public interface DynamicView2 extends BaseView {

    void showUserLifeList(BaseBean<UserLifeListEntity> userLifeListEntity);

    void showDeleteFailed();

    void onItemDeleted(String id, int index);

    void onLoadError();

    void onRequestError(String msg);

    void refreshAfterClear(String clear, int index);

}
