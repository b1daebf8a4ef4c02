/*
 * Lists saved URL configuration values and marks one selected row with a check icon. The selection
 * is an index into the list. It changes through setSelectedIndex, or by adding a new value, which
 * is persisted if not yet stored and then becomes the selection.
 */
package com.valvaza.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctdb.UrlConfigRecord;
import com.valvaza.newslite.R;

import java.util.List;

public class UrlConfigAdapter extends BaseQuickAdapter<UrlConfigRecord, BaseViewHolder> {
    private int selectedIndex;

    public UrlConfigAdapter(List<UrlConfigRecord> data, int selectedIndex) {
        super(R.layout.item_url_config_detail, data);
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, UrlConfigRecord item) {
        helper.setText(R.id.tvValue, item.getValue());
        // A selected index outside the list, such as -1, simply marks no row.
        if (selectedIndex == helper.getAdapterPosition()) {
            helper.getView(R.id.ivOk).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ivOk).setVisibility(View.GONE);
        }
    }

    public String getSelectedValue() {
        // Throws if selectedIndex is outside the list, for example when the list is empty.
        return mData.get(selectedIndex).getValue();
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
        notifyDataSetChanged();
    }

    public void addUrlConfig(String text, int type) {
        UrlConfigRecord urlConfig = new UrlConfigRecord(type, text);
        // Saving is skipped when exist() reports the record as already stored, but the record is
        // still appended, so the same value can appear twice in the list.
        if (!urlConfig.exist()){
            urlConfig.save();
        }
        mData.add(urlConfig);
        selectedIndex = mData.size() -1;
        notifyDataSetChanged();
    }
}
