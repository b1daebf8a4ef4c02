/*
 * Shows province names and colours the row at selectedIndex with the primary colour, the rest with
 * the normal colour. The selection is set by position with setSelectedIndex or by province id with
 * selectById, and both rebind the whole list.
 */
package com.valvaza.news.release.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

public class ProvinceAdapter extends BaseQuickAdapter<ProvinceEntity, BaseViewHolder> {
    /**
     * -1 means nothing is selected, because no adapter position equals it.
     */
    private int selectedIndex = -1;

    public ProvinceAdapter() {
        super(R.layout.item_release_province_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceEntity item) {
        helper.setText(R.id.tvName, item.getName());
        helper.setTextColor(R.id.tvName,
                AppUtils.getColor(helper.getAdapterPosition() == selectedIndex ? com.norredor.mpaysdk.R.color.colorPrimary : R.color.release_text_normal));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int selectById(int id) {
        // Id 0 returns the current selection unchanged and skips the rebind.
        if (id == 0) {
            return selectedIndex;
        }
        // If ids repeat, the last match wins; an id with no match keeps the previous selection,
        // for example -1 if none was ever made.
        for (int i = 0; i < mData.size(); i++) {
            if (id == mData.get(i).getId()) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
        return selectedIndex;
    }
}
