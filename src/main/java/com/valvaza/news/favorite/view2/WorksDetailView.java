package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.WorksDetailBean;

/**
 * Works detail callbacks; onWorksDeleted takes no id, unlike WorksView.
 */
public interface WorksDetailView extends BaseView {

    void showWorksDetail(WorksDetailBean worksDetailBean);   // 显示作品详情

    void onWorksDeleted();   // 作品删除

}
