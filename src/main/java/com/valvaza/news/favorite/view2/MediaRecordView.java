/*
 * Two callbacks: one receives a loaded list of records, and the other reports that loading failed.
 */
package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.RecordListBean;

import java.util.List;

public interface MediaRecordView extends BaseView {

    void onRecordsLoaded(List<RecordListBean> data);

    void onRecordsLoadFailed();

}
