package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.NoticeDetailEntity;

/**
 * Notice detail callbacks; errors carry no message or cause.
 */
public interface NoticeDetailView extends BaseView {

    void showNoticeDetail(NoticeDetailEntity noticeDetailEntity);   // 显示通告详情

    void onDetailError();   // 通告详情错误

}
