/*
 * Shows each image URL of a list as a fixed-size cell in a grid of thumbnails. The constructor
 * works out one cell width and height from the screen width and the grid's column count, and every
 * bound row reuses that single size. Each image is loaded through ImageLoadUtils.loadByTheme.
 */
package com.valvaza.news.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

public class LifeImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private RelativeLayout.LayoutParams layoutParams;
    private Context context;

    /**
     * Column count 1 gives a wide single cell, 2 gives half-width cells, and any other value falls
     * to the three-column size. For example, on a 1080px screen at 3px per dp, one column gives
     * 540+24=564 by 360+45=405.
     */
    public LifeImageAdapter(Context context, int columnCount) {
        super(R.layout.item_life_image);
        this.context = context;
        int itemWidth;
        int itemHeight;
        if (columnCount == 1) {
            itemWidth = AppUtils.getScreenWidth() / 2 + AppUtils.dpToPx(8);
            itemHeight = AppUtils.getScreenWidth() / 3 + AppUtils.dpToPx(15);
        } else if (columnCount == 2) {
            itemWidth = AppUtils.getScreenWidth() / 2 - AppUtils.dpToPx(16);
            itemHeight = AppUtils.getScreenWidth() / 2;
        } else {
            itemWidth = (AppUtils.getScreenWidth() - AppUtils.dpToPx(36)) / 3;
            itemHeight = AppUtils.getScreenWidth() / 3 - AppUtils.dpToPx(14);
        }
        layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // Each cell gets a 2dp margin on every side, so a three-column cell takes up its height
        // plus 4dp vertically.
        layoutParams.setMargins(AppUtils.dpToPx(2), AppUtils.dpToPx(2), AppUtils.dpToPx(2), AppUtils.dpToPx(2));
    }

    @Override
    protected void convert(BaseViewHolder holder, String content) {
        // Every holder gets the same LayoutParams instance, so changing it would resize every cell
        // at once.
        holder.itemView.setLayoutParams(layoutParams);

        ImageView imageView = holder.getView(R.id.iv_lift_pic);
        ImageLoadUtils.loadByTheme(context, content, imageView);
    }

}
