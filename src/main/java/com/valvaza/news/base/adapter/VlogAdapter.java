/*
 * Binds vlog cards into item_news_list_vlog rows. A "more" card shows only its own panel, and a
 * normal card fills in counts, title and a rounded cover.
 */
package com.valvaza.news.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctutils.ImageLoadUtils;
import com.valvaza.newslite.R;

public class VlogAdapter extends BaseQuickAdapter<ChannelListBean3_5.CardData, BaseViewHolder> {
    public VlogAdapter(Context context) {
        super(R.layout.item_news_list_vlog);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChannelListBean3_5.CardData item) {
        RelativeLayout rlInfo=baseViewHolder.getView(R.id.rlInfo);
        RelativeLayout rlMoreCard=baseViewHolder.getView(R.id.rlMoreCard);
        // Both panels get their visibility set on every bind, because rows are recycled between
        // more-cards and normal cards.
        if(item.isMoreCard()){
            rlMoreCard.setVisibility(View.VISIBLE);
            rlInfo.setVisibility(View.GONE);
        }else{
            rlMoreCard.setVisibility(View.GONE);
            rlInfo.setVisibility(View.VISIBLE);
            TextView tvLikeCount=baseViewHolder.getView(R.id.tvLikeCount);
            TextView tvPlayCount=baseViewHolder.getView(R.id.tvPlayCount);
            TextView tvTitle=baseViewHolder.getView(R.id.tvTitle);
            // The null checks let this bind work with a layout that lacks any of these views.
            if(tvLikeCount!=null){
                // The count becomes text by string concatenation, e.g. 12 becomes "12".
                tvLikeCount.setText(item.getPraise_count()+"");
            }
            if(tvPlayCount!=null){
                tvPlayCount.setText(item.getPlay_count()+"");
            }
            if(tvTitle!=null){
                tvTitle.setText(item.getTitle());
            }
            // Uses the first thumb, or the placeholder when the thumbs list is empty.
            if(item.getThumbs().isEmpty()){
                ((ImageView) baseViewHolder.getView(R.id.ivCover)).setImageResource(R.mipmap.ic_default_photo_vlog);
            }else{
                // The placeholder shows while the first thumb loads and covers load failures.
                ImageLoadUtils.loadRoundedWithPlaceholder(mContext, item.getThumbs().get(0), (ImageView) baseViewHolder.getView(R.id.ivCover),R.mipmap.ic_default_photo_vlog);
            }
        }

    }
}
