/*
 * Binds recommendation entries from the mine page into item_mine_discover rows, showing a title,
 * an icon loaded through ImageLoadUtils, and either a coin reward badge or a right arrow.
 */
package com.valvaza.news.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctmine.model.MinePageEntity;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

/**
 * 我的发现
 */

public class DiscoverAdapter extends BaseQuickAdapter<MinePageEntity.RecommendBean, BaseViewHolder> {

    private Activity activity;

    public DiscoverAdapter(Activity activity) {
        super(R.layout.item_mine_discover);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePageEntity.RecommendBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView ivRightArrow= helper.getView(R.id.ivRightArrow);
        TextView tv_name = helper.getView(R.id.tv_name);
        LinearLayout llayout_coin = helper.getView(R.id.llayout_coin);
        TextView tv_coin = helper.getView(R.id.tv_coin);
        tv_name.setText(item.getTitle());
        // A coin value of zero or below hides the reward block and shows the arrow; a positive
        // value such as 5 shows "+5" and hides the arrow, so exactly one of the two is visible in
        // each row.
        if(item.getCoin() <= 0) {
            llayout_coin.setVisibility(View.GONE);
            ivRightArrow.setVisibility(View.VISIBLE);
        }else{
            llayout_coin.setVisibility(View.VISIBLE);
            tv_coin.setText("+" + item.getCoin());
            ivRightArrow.setVisibility(View.GONE);
        }
        ImageLoadUtils.loadWithDefault(mContext, item.getIcon(), iv_icon);
    }

}
