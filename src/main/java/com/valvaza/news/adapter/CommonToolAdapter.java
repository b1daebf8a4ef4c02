/*
 * Binds each common-tool entry into an item_common_tool row: the icon and name come from resource
 * ids held by the entity, and a marker dot is shown or removed according to the entity's flag.
 */
package com.valvaza.news.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctmine.model.MineCommonToolEntity;
import com.valvaza.newslite.R;

/**
 * 常用工具
 */
public class CommonToolAdapter extends BaseQuickAdapter<MineCommonToolEntity, BaseViewHolder> {

    private Activity activity;

    public CommonToolAdapter(Activity activity) {
        super(R.layout.item_common_tool);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCommonToolEntity item) {
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        ImageView ivMarkDot= helper.getView(R.id.ivMarkDot);
        iv_icon.setImageResource(item.getIconId());
        tv_name.setText(item.getNameId());
        // Both branches set visibility because recycled holders keep the previous row's state;
        // GONE also removes the dot's space from the layout.
        if (item.isShowMarkDot()){
            ivMarkDot.setVisibility(View.VISIBLE);
        }else {
            ivMarkDot.setVisibility(View.GONE);
        }
    }
}
