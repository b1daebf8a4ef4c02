package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.WorksEntity;

import java.util.List;

/**
 * Callbacks for the works list; first pages arrive in showWorksList, later pages in onMoreWorks.
 */
public interface WorksView extends BaseView {

    void showWorksList(List<WorksEntity.ListBean> list);   // 显示作品列表

    void onRefreshComplete();   // 刷新完毕

    void onLoadMoreComplete();   // 加载更多完毕

    /**
     * onWorkDeleted and onWorkRemoved are separate callbacks, both keyed by work id.
     */
    void onWorkDeleted(int id);   // 删除作品

    void onEmpty();   // 作品为空

    void onNoMoreData();   // 没有更多数据

    void onMoreWorks(List<WorksEntity.ListBean> list);   // 更多作品

    void onWorkStatusChanged(int isApply);   // 改变作品状态

    void onWorkRemoved(int id);   // 作品移除

    void onLoadError();

}
