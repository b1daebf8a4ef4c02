/*
 * Binds job cards with a bold title, the wage, a trimmed description, the formatted release time,
 * tag and area. Each row also gets a bottom divider or a spacer, depending on whether it is the
 * last row. Unlike the other card adapters here, it keeps the normal data-based row count.
 */
package com.valvaza.news.life.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctlife.entity.LifeRecommendation;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

public class LifeJobAdapter extends BaseQuickAdapter<LifeRecommendation.CardInfo, BaseViewHolder> {

    public LifeJobAdapter() {
        super(R.layout.item_life_card_job_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeRecommendation.CardInfo item) {

        if (item == null) {
            return;
        }

        TextViewUtils.setBoldText((TextView) helper.getView(R.id.tv_title), true);
        // The position name is the title. When it is empty the tag is shown instead, so the tag
        // can appear twice in the row.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getPosition()) ? item.getTag() : item.getPosition());
        helper.setText(R.id.tv_salary, item.getWage());
        // A null title shows as empty text.
        helper.setText(R.id.tv_des, item.getTitle() == null ? "" : item.getTitle().trim());
        // The release time is parsed as a long before formatting. With an empty value the label
        // keeps whatever text it already held.
        if (!TextUtils.isEmpty(item.getReleaseTime())) {
            helper.setText(R.id.tv_time, TimeUtils.formatTime(Long.valueOf(item.getReleaseTime())));
        }

        helper.setText(R.id.tv_type, item.getTag());
        helper.setText(R.id.tv_location, item.getReleaseArea());

        // The last row hides the divider line and shows the spacer; every other row does the
        // opposite.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.item_line, false);
            helper.setGone(R.id.item_space, true);
        } else {
            helper.setGone(R.id.item_line, true);
            helper.setGone(R.id.item_space, false);
        }
    }

}
