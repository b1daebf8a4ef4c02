/*
 * Adds a multi-select edit mode to the shared news list adapter for a favorites list. The base
 * convert binds each row. This adapter then recolors the divider, hides the close icon, rewrites
 * the time and comment text, and shows a checkbox whose state comes from selectState and
 * selectedPositions. The host drives selection through setEditMode, selectAll, deselectAll and
 * toggleSelection, then reads getSelectedFavoriteIds or calls removeSelectedItems. Each of these
 * refreshes the whole list.
 */
package com.valvaza.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.base.adapter.NewsListAdapter;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.widget.SmoothCheckBox;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteAdapter extends NewsListAdapter {
    private boolean editMode;
    /**
     * Holds adapter indices, not ids, so it is valid only until the data list changes. setEditMode
     * and removeSelectedItems replace the list object, so a reference taken from
     * getSelectedPositions goes stale.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * 0 lets each checkbox follow selectedPositions, 1 checks every box and 2 clears every box.
     * selectAll and deselectAll set 1 and 2; toggleSelection, setEditMode and removeSelectedItems
     * return it to 0.
     */
    private int selectState = 0;


    public FavoriteAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelListBean bean) {

        // The parent binds first, so the writes below replace whatever it put into the same views.
        super.convert(helper, bean);

        //处理item 分割线的颜色
        View v = helper.getView(R.id.viewLine);
        if (v != null) {
            v.setBackgroundColor(AppUtils.getColor2(R.color.common_border_gray));
        }


        if (editMode) {
            helper.getView(R.id.checkBox).setVisibility(View.VISIBLE);

            // Checkbox taps go through the base adapter's child-click callback, where the host can
            // call toggleSelection.
            helper.addOnClickListener(R.id.checkBox);

            SmoothCheckBox  checkBox = helper.getView(R.id.checkBox);
            if(selectState==0){
                 // Matches by the holder's current adapter position, e.g. the row at position 3 is
                 // checked when 3 is in the list.
                 if(selectedPositions.contains(helper.getAdapterPosition())){
                    checkBox.setChecked(true);

                }else {
                    checkBox.setChecked(false);

                }
            }else if(selectState==1){
                checkBox.setChecked(true);
            }else if(selectState==2){
                checkBox.setChecked(false);
            }



        } else {
            helper.getView(R.id.checkBox).setVisibility(View.GONE);

        }

        View iXView = helper.getView(R.id.iv_x);
        if (iXView != null) {
            iXView.setVisibility(View.GONE);
        }

        // The comment text is the comment_user_review_text format filled with the review count.
        helper.setText(R.id.tv_time, TimeUtils.formatReleaseTimestamp(bean.getRelease_timestamp()))
                .setText(R.id.tv_comment_num, String.format(AppUtils.getString2(R.string.comment_user_review_text), bean.getReview_count()));
    }

    @Override
    public void bindMediaInfo(BaseViewHolder helper, ChannelListBean bean) {
        super.bindMediaInfo(helper, bean);
        ((TextView) helper.getView(R.id.tv_name)).setText(UserSession.getMediaStatusHintFor(bean.getMedia_status()) + bean.getNick_name());
    }

    public String getSelectedFavoriteIds() {
        List<Long> selectedIds = new ArrayList<>();
        for (int selectedPosition : selectedPositions) {
            // Every selected position must hold a FavoriteListBean, or the cast throws. The ids
            // are joined with commas, e.g. ids 12 and 40 give 12,40, and an empty selection gives
            // an empty string.
            NewsFavoritesBean.FavoriteListBean favoriteListBean = (NewsFavoritesBean.FavoriteListBean) mData.get(selectedPosition);
            long favoriteId = favoriteListBean.getFavorite_id();
            selectedIds.add(favoriteId);
        }
        return TextUtils.join(",", selectedIds);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        // Entering or leaving edit mode always starts from an empty selection.
        this.selectedPositions = new ArrayList<>();
        selectState = 0;


        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * select all
     */
    public void selectAll() {
        selectState = 1;
        this.selectedPositions.clear();

        // Positions are added in order, e.g. three items give [0, 1, 2].
        for (int i = 0; i < mData.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * remove all selected items
     */
    public void deselectAll() {
        selectState = 2;
        this.selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * delete all selected items
     */
    public void removeSelectedItems() {
        // remove from the highest position down so earlier removals don't shift later ones
        List<Integer> positions = new ArrayList<>(selectedPositions);
        Collections.sort(positions);
        try {
            // With selection [3, 1], sorting gives [1, 3] and removal deletes index 3, then 1; the
            // int variable makes remove work by index. An exception stops the loop and is printed,
            // and earlier removals stay in place.
            for (int i = positions.size() - 1; i >= 0; i--) {
                int position = positions.get(i);
                mData.remove(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection is dropped here, since its positions referred to the old indices.
        this.selectedPositions = new ArrayList<>();
        selectState = 0;
        notifyDataSetChanged();
    }

    /**
     * Because the parameter is an Integer, remove matches the value rather than an index, e.g.
     * toggling 5 drops the entry 5 wherever it sits. Returns true when the position is now
     * selected.
     */
    public boolean toggleSelection(Integer i) {
        boolean ret;
        selectState = 0;
        if (selectedPositions.contains(i)) {
            selectedPositions.remove(i);
            ret = false;
        } else {
            selectedPositions.add(i);
            ret = true;
        }
        notifyDataSetChanged();
        return ret;
    }

    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

}
