package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.NoticeListEntity;

/**
 * Notice list callbacks; one method serves refresh and paging, told apart by isRefresh.
 */
public interface NoticeListView extends BaseView {

    void showNoticeList(NoticeListEntity noticeListEntity, boolean isRefresh);   // 显示通告列表

    void setLoadMoreEnabled(boolean enabled);   // 设置更多开启

}
