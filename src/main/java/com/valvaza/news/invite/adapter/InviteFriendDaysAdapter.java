/*
 * Shows invite-reward entries as item_invite_friend_days rows, each with a day label and an
 * amount. The label comes from a string array indexed by the entry's day. How the amount is
 * formatted, and which icon appears, depends on a type set from outside; changing that type
 * rebinds every row.
 */
package com.valvaza.news.invite.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctinvite.entity.InviteFriendDays;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;

/**
 * 邀请好友天数奖励Adapter
 */
public class InviteFriendDaysAdapter extends BaseQuickAdapter<InviteFriendDays.ListBean, BaseViewHolder> {
    /**
     * Loaded once in the constructor. Its last element is used for any day beyond the end of the
     * array.
     */
    private String[] dayNames;
    /**
     * Defaults to 0, which takes the else branch in convert: the raw amount is shown and the icon
     * is hidden.
     */
    private int type;

    public InviteFriendDaysAdapter() {
        super(R.layout.item_invite_friend_days, new ArrayList<>());
        dayNames = AppUtils.getStringArray2(R.array.invite_friends_days_number);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendDays.ListBean item) {
        // A day past the last index uses the final name. For example, with 5 names, day 7 shows
        // dayNames[4], while day 2 shows dayNames[2].
        helper.setText(R.id.tv_invite_friend_days,
                mContext.getString(R.string.invite_friend_day,
                        item.getDay() > (dayNames.length - 1) ? dayNames[dayNames.length - 1] : dayNames[item.getDay()]));
        // Type 1 shows the amount unchanged next to the dollar icon.
        if (type == 1) {
            helper.setText(R.id.tv_invite_friend_days_money,
                    mContext.getString(R.string.invite_friends_days_money, "" + item.getAmount()));
            helper.getView(R.id.ivTypeIcon).setVisibility(View.VISIBLE);
            ((ImageView)helper.getView(R.id.ivTypeIcon)).setImageResource(R.drawable.ic_dollar);
        } else if (type == 2) {
            // Type 2 casts the amount to int, dropping any fraction (12.9 shows as 12), and shows
            // the coin icon.
            helper.setText(R.id.tv_invite_friend_days_money,
                    mContext.getString(R.string.invite_friends_days_money, "" + ((int) item.getAmount())));
            helper.getView(R.id.ivTypeIcon).setVisibility(View.VISIBLE);
            ((ImageView)helper.getView(R.id.ivTypeIcon)).setImageResource(R.drawable.icon_coins);
        } else {
            helper.setText(R.id.tv_invite_friend_days_money,
                    mContext.getString(R.string.invite_friends_days_money, "" + item.getAmount()));
            helper.getView(R.id.ivTypeIcon).setVisibility(View.GONE);
        }
    }

    /**
     * convert reads type each time a row is bound, so notifyDataSetChanged is needed for rows
     * already on screen to pick up the new type.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
