/*
 * Callbacks a report screen implements for the reason list and the outcome of a submitted report;
 * login and error callbacks come through BaseView.
 */
package com.valvaza.news.report.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctreport.bean.ReportReasonBean;

import java.util.List;

public interface ReportView extends BaseView {
    void showReportReasons(List<ReportReasonBean> reportReasonBeans);

    void showReportSuccess();

    void showReportError();

}
