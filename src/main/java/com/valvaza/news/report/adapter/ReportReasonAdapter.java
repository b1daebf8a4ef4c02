/*
 * Recycler adapter that renders each report reason as one item_dialog_report row showing the
 * reason's main content text.
 */
package com.valvaza.news.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctreport.bean.ReportReasonBean;
import com.valvaza.newslite.R;

import java.util.ArrayList;

public class ReportReasonAdapter extends BaseQuickAdapter<ReportReasonBean, BaseViewHolder> {

    public ReportReasonAdapter() {
        // Starts with an empty mutable list so the dialog can be built before reasons arrive and
        // have them swapped in later by setNewData.
        super(R.layout.item_dialog_report, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportReasonBean item) {
        helper.setText(R.id.tv_report_title, item.getMainContent());
    }
}
