/*
 * Shows a grid of image URLs, loading each one into an item_life_image cell. Every cell gets one
 * shared size, chosen by the style passed to the constructor.
 */
package com.valvaza.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

public class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private RelativeLayout.LayoutParams layoutParams;

    public ImageGridAdapter(Context context, int style) {
        super(R.layout.item_life_image);
        this.context = context;
        // item size depends on the number of images per row
        int width,height;
        // Styles 1 and 2 have fixed formulas, and any other value lays out three per row. For
        // example, a 1080 px screen at 3x density gives width (1080 - 108) / 3 = 324 and height
        // 360 - 42 = 318.
        if(style == 1){
            width = AppUtils.getScreenWidth()/2 + AppUtils.dp2px(8);
            height = AppUtils.getScreenWidth()/3 + AppUtils.dp2px(15);

        }else if(style == 2){
            width = AppUtils.getScreenWidth()/2-AppUtils.dp2px(16);
            height = AppUtils.getScreenWidth()/2;
        }else{
            width = (AppUtils.getScreenWidth() - AppUtils.dp2px(36))/3;
            height = AppUtils.getScreenWidth()/3-AppUtils.dp2px(14);
        }
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(AppUtils.dp2px(2), AppUtils.dp2px(2), AppUtils.dp2px(2), AppUtils.dp2px(2));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Every cell reuses the same LayoutParams instance, which carries a 2dp margin on each
        // side.
        helper.itemView.setLayoutParams(layoutParams);
        ImageView iv_lift_pic = (ImageView)helper.getView(R.id.iv_lift_pic);
        ImageLoadUtils.loadWithDefault(context,item,iv_lift_pic);
    }

}
