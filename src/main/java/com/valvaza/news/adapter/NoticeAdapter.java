/*
 * Lists notices with a single row layout registered under view type 1 << 12 (4096), binding each
 * notice's title and push time.
 */
package com.valvaza.news.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctmine.model.NoticeListEntity;
import com.valvaza.newslite.R;

import java.util.ArrayList;

public class NoticeAdapter extends BaseMultiItemQuickAdapter<NoticeListEntity.ListBean, BaseViewHolder> {

    public NoticeAdapter() {
        super(new ArrayList<>());
        // Items must report type 4096 to use this layout.
        addItemType(1 << 12, R.layout.item_notice);
    }


    @Override
    protected void convert(BaseViewHolder helper, NoticeListEntity.ListBean item) {
        // Only type 4096 is bound; rows of any other type are left as inflated.
        switch (helper.getItemViewType()) {
            case 1 << 12:
                bindNoticeItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindNoticeItem(BaseViewHolder helper, NoticeListEntity.ListBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_time,item.getPushTime());
    }

}
