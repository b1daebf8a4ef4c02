package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.LifeHistoryEntity;

/**
 * Life history callbacks; item changes are keyed by list position rather than by id.
 */
public interface LifeHistoryView extends BaseView {

    void onHistoryEmpty();   // 历史记录为空

    void onHistoryRemoved(int position);   // 历史记录被移除

    void onHistoryChanged(int position);   // 历史记录被改变

    void onHistoryItemUpdated(int position, LifeHistoryEntity entity);   // 历史记录项被改变

    void onHistoryLoadError();   // 历史记录加载错误

}
