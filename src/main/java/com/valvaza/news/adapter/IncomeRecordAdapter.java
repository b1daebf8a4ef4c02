/*
 * Renders income and expense records, each with its name, formatted creation time, quantity and a
 * signed cash amount.
 */
package com.valvaza.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctmine.model.RecordListBean;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

import java.util.List;

/**
 * 收益记录列表
 */

public class IncomeRecordAdapter extends BaseQuickAdapter<RecordListBean,BaseViewHolder> {

    public IncomeRecordAdapter(List<RecordListBean> data) {
        super(R.layout.item_income_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordListBean item) {
        // An isIncome value of exactly 1 gets a "+$" prefix, and any other value is shown with
        // "-$". For example, an amount of 2.5 with isIncome 0 reads "-$2.5".
        helper.setText(R.id.tv_name,item.getItemName())
                .setText(R.id.tv_time,TimeUtils.formatDate(item.getCreateTime()))
                .setText(R.id.tv_count,item.getQuantity()+"")
                .setText(R.id.tv_income,item.getIsIncome()==1?"+$"+item.getCashAmount():"-$"+item.getCashAmount());
    }
}
