/*
 * Backs a photo grid on a release form. The data is expected to end with one placeholder entry of
 * type 1, with picked images of type 2 before it. addImagePaths inserts images ahead of the
 * placeholder, removeImage deletes by position, and onMove swaps entries during drag reordering.
 * The full flag marks 31 entries, which is 30 images plus the placeholder, and makes convert
 * collapse the placeholder.
 */
package com.valvaza.news.release.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctrelease.entity.EstateImageEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.news.release.listener.ItemMoveListener;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EstateImageAdapter extends BaseMultiItemQuickAdapter<EstateImageEntity, BaseViewHolder>
        implements ItemMoveListener {
    /**
     * True at 31 entries; convert reads it to hide the placeholder.
     */
    private boolean full = false;

    public EstateImageAdapter(List<EstateImageEntity> data) {
        super(data);
        // Data that already has 31 entries starts in the full state.
        if (data.size() == 31) {
            full = true;
        }
        addItemType(1, R.layout.item_release_estate_empty);
        addItemType(2, R.layout.item_release_estate_photo);
    }

    public void addImagePaths(List<String> urls) {
        for (String url : urls) {
            EstateImageEntity entity = new EstateImageEntity(url);
            // Both branches insert at size minus 1, which is 0 when only the placeholder is
            // present, so the placeholder stays last.
            if (mData.size() == 1) {
                mData.add(0, entity);
            } else {
                mData.add(mData.size() - 1, entity);
            }

            // This is checked after each insert; inserts are not blocked, so the list can pass 31
            // while full stays true.
            if (mData.size() == 31) {
                full = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EstateImageEntity item) {
        // Three columns: screen width minus 36dp of spacing, divided by 3. For example, 1080px
        // with 36dp as 108px gives 324px.
        int itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(36)) / 3;
        // The width is set in a posted runnable, and the cast requires the RecyclerView to use a
        // GridLayoutManager.
        helper.itemView.post(new Runnable() {
            @Override
            public void run() {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                params.width = itemWidth;
                helper.itemView.setLayoutParams(params);
            }
        });
        switch (item.getItemType()) {
            //占位图
            case 1:
                // When full, the placeholder is hidden and shrunk to 0x0 so it leaves no empty
                // cell. Otherwise it gets the column width and a 90dp height, which undoes an
                // earlier collapse on a recycled holder.
                helper.itemView.setVisibility(full ? View.GONE : View.VISIBLE);
                //最多展示30张图片,当满了之后不显示占位图
                if (full) {
                    helper.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                            params.width = 0;
                            params.height = 0;
                            helper.itemView.setLayoutParams(params);
                        }
                    });
                } else {
                    helper.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                            params.width = itemWidth;
                            params.height = AppUtils.dpToPx(90);
                            helper.itemView.setLayoutParams(params);
                        }
                    });
                }
                break;
            //图片
            case 2:

                ImageLoadUtils.loadWithDefault(mContext, item.getImagePath(), ((ImageView)helper.getView(R.id.ivImage)));
                // Clicks on the delete icon are reported through the adapter's child click
                // listener.
                helper.addOnClickListener(R.id.ivDelete);
                break;
        }
    }

    /**
     * Any removal that leaves fewer than 31 entries clears full, so the placeholder shows again.
     */
    public void removeImage(int position) {
        mData.remove(position);
        if (mData.size() < 31) {
            full = false;
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getImagePaths() {
        // Returns null, not an empty list, when only the placeholder is left.
        if (mData.size() == 1) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // The last entry is skipped as the placeholder.
            if (i == mData.size() - 1) {
                continue;
            }
            list.add(mData.get(i).getImagePath());
        }
        return list;
    }


    /**
     * Swaps the two entries in place and animates the move; ItemDragCallback only calls this for
     * items of the same view type.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        //通知图片替换顺序
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
