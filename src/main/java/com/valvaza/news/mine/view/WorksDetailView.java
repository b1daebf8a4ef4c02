/*
 * Two callbacks for a works detail load: the loaded bean, or a failure notice.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.WorksDetailBean;

public interface WorksDetailView extends BaseView {

    void onDetailLoaded(WorksDetailBean worksDetailBean);

    void onDetailLoadFailed();

}
