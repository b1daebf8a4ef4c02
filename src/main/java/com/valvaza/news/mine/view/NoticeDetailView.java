/*
 * Two callbacks for a notice detail load: one receives the loaded entity, and the other reports
 * failure.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.NoticeDetailEntity;

public interface NoticeDetailView extends BaseView {

    void onNoticeDetailLoaded(NoticeDetailEntity noticeDetailEntity);

    void onNoticeDetailFailed();

}
