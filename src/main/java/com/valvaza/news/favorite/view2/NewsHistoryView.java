package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.HistoryBean;

/**
 * News history callbacks; items are identified by HistoryBean, not by position.
 */
public interface NewsHistoryView extends BaseView {

    void onLoadStart();   // 加载开始

    void onHistoryEmpty();   // 历史文章为空

    void onLoadEnd();   // 加载结束

    void onHistoryRemoved(HistoryBean bean);   // 历史文章被移除

    void onHistoryUpdated(HistoryBean bean);   // 历史文章被更新

}
