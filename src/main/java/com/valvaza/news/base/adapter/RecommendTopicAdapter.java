/*
 * Binds topic cards into item_recommend_topic rows that show the title and a divider. A click
 * first posts a click behaviour event with the card id, then opens the topic's detail list.
 */
package com.valvaza.news.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctnews.detail.model.ActionValueEntity;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.newslite.R;

public class RecommendTopicAdapter extends BaseQuickAdapter<ChannelListBean3_5.CardData, BaseViewHolder> {
    public RecommendTopicAdapter(Context context) {
        super(R.layout.item_recommend_topic);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChannelListBean3_5.CardData item) {
        TextView tvTopic = baseViewHolder.getView(R.id.tvTopicTitle);
        View bottomLine = baseViewHolder.getView(R.id.viewBottomLine);
        tvTopic.setText(item.getTitle());
        // Only the last row hides its divider, e.g. with 5 items position 4. The else branch
        // restores it on recycled rows.
        if (baseViewHolder.getAdapterPosition() == mData.size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event uses the action name "clickIntoTopicDetail" and the item id as text,
                // and is posted before the activity starts.
                BehaviourManager.getInstance().getClickActionBehaviour().initData("clickIntoTopicDetail", new ActionValueEntity(14, "", "0"), "" + item.getId()).postBehaviour(mContext);
                TopicDetailListActivity.Companion.start(mContext, item.getId(), item.getTitle());
            }
        });
    }
}
