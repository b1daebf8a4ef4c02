/*
 * Callbacks for a notice list; the refresh flag tells whether a result belongs to a refresh.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.NoticeListEntity;

public interface NoticeListView extends BaseView {

    void showLoadResult(boolean refresh);

    void showNotices(NoticeListEntity noticeListEntity, boolean refresh);

}
