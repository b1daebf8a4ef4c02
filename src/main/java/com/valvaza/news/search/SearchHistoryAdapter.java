/*
 * Shows saved search keywords, at most eight of them. A compact mode shows only the first three.
 * setNewData caps the incoming list and keeps a copy in allRecords. updateDisplayMode then
 * rebuilds the shown rows from that copy and sets the edit flag, which swaps the arrow icon for a
 * close icon. Because of this, setNewData should be called before updateDisplayMode, or the list
 * shows as empty.
 */
package com.valvaza.news.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctdb.SearchHistoryRecord;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistoryRecord, BaseViewHolder> {
    private boolean showTag;
    private boolean editMode; //是否处于编辑模式
    private boolean showLimited;
    /**
     * Holds the full capped list, which can be longer than the rows shown. It is null until
     * setNewData receives a non-null list.
     */
    private List<SearchHistoryRecord> allRecords;

    public SearchHistoryAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryRecord item) {
        TextView tvSearchWord = helper.getView(R.id.tv_search_word);
        ImageView ivTag = helper.getView(R.id.tv_tag);
        tvSearchWord.setText(item.getHistory_keyword());
        ivTag.setVisibility(showTag ? View.VISIBLE : View.GONE);
        ImageView ivIcon = helper.getView(R.id.view_right_arrow);
        if (editMode) {
            ivIcon.setImageResource(R.drawable.ic_close_grey_16dp);
        } else {
            ivIcon.setImageResource(R.drawable.ic_arrow_right_l3);
        }
        TextViewUtils.setBoldText(tvSearchWord, true);
    }

    /**
     * Removes the record from allRecords first, while position still points at it in the shown
     * data. After remove(position) the index would point at another record.
     */
    public void removeItem(int position) {
        allRecords.remove(this.getData().get(position));
        remove(position);
    }

    public boolean isLimited() {
        return showLimited;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * For example, with five stored records and showLimited true, rows 0 to 2 are shown. With
     * showLimited false, all five are shown. Each path hands the adapter a new list, so later row
     * removals don't change allRecords through it.
     */
    public void updateDisplayMode(boolean editMode, boolean showLimited) {
        this.editMode = editMode;
        this.showLimited = showLimited;
        if (allRecords != null) {
            if (showLimited) {
                super.setNewData(new ArrayList<>(allRecords.size() > 3 ? allRecords.subList(0, 3) : allRecords));
            } else {
                super.setNewData(new ArrayList<>(allRecords));
            }
        } else {
            super.setNewData(new ArrayList<>());
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<SearchHistoryRecord> data) {
        // Input with more than eight records is cut to the first eight. For example, 12 records
        // become 8 both in allRecords and in the shown data.
        if (data != null && data.size() > 8) {
            allRecords = new ArrayList<>(data.subList(0, 8));
            super.setNewData(data.subList(0, 8));
        } else {
            allRecords = data != null ? new ArrayList<>(data) : null;
            super.setNewData(data);
        }
    }
}
