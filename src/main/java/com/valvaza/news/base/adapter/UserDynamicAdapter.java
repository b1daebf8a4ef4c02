/*
 * Specialises the base dynamic-list adapter for this screen. bindDynamic runs the base binding
 * first, then hides the delete button, routes portrait taps through the adapter's child click
 * listener, and can replace the nickname, portrait and review text. The remaining methods edit
 * mData in place and trigger a full or per-item refresh.
 */
package com.valvaza.news.base.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctmine.widget.AuthHeaderView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import java.util.List;

public class UserDynamicAdapter extends com.valvaza.news.adapter.UserDynamicAdapter {

    public UserDynamicAdapter() {
        if (!NetworkUtils.isWifi(AppUtils.getAppContext())) {
            PreferenceUtils.getNoClearInt(AppUtils.getAppContext(), "not_wifi_image_mode", 3);
        }
    }

    @Override
    public void bindDynamic(BaseViewHolder baseViewHolder, UserDynamicBean.DynamicListBean item) {
        // The base binding runs first, so every change below overrides what it set.
        super.bindDynamic(baseViewHolder, item);
        baseViewHolder.getView(R.id.ibtn_delete).setVisibility(View.GONE);
        baseViewHolder.addOnClickListener(R.id.civPortrait);
        // The nickname is replaced only when a target nickname exists; otherwise the base
        // binding's value stays.
        if (!TextUtils.isEmpty(item.getTarget_nick_name()))
            baseViewHolder.setText(R.id.tvNickName, item.getTarget_nick_name());
        AuthHeaderView civPortrait = (AuthHeaderView) baseViewHolder.getView(R.id.civPortrait);
        // When the entry's member name equals the session member, the session head image is shown
        // instead of the one stored on the item. Empty member names fall back to the item's image.
        if (!TextUtils.isEmpty(item.getMember_name())) {
            if (item.getMember_name().equals(UserSession.getMember())) {
                civPortrait.setHeaderPic(UserSession.getHeadImg(), R.drawable.icon_head);
            } else {
                civPortrait.setHeaderPic(item.getHead_img(), R.drawable.icon_head);
            }
        } else {
            civPortrait.setHeaderPic(item.getHead_img(), R.drawable.icon_head);
        }
        TextView contentTextView = baseViewHolder.getView(R.id.tvContent);
        // Both branches set visibility, because recycled rows may still hold the previous item's
        // state.
        if (TextUtils.isEmpty(item.getReview_content())) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(item.getReview_content());
        }

    }

    public void prependDynamics(List<UserDynamicBean.DynamicListBean> dynamicList) {
        // Inserts ahead of existing items and redraws all rows, so current positions shift by the
        // list's size.
        mData.addAll(0, dynamicList);
        notifyDataSetChanged();
    }

    public void cancelPraise(int position) {
        // Flips the flag and lowers the count by one with no floor, e.g. 3 becomes 2. The
        // "cancelPraise" payload lets a payload-aware bind update just the praise views.
        mData.get(position).setIs_praise(false);
        mData.get(position).setPraise_count(
                mData.get(position).getPraise_count() - 1);
        notifyItemChanged(position, "cancelPraise");
    }

    public void addPraise(int position) {
        mData.get(position).setIs_praise(true);
        // Mirrors cancelPraise: sets the flag, raises the count by one and passes the "addPraise"
        // payload.
        mData.get(position).setPraise_count(mData.get(position).getPraise_count() + 1);
        notifyItemChanged(position, "addPraise");
    }

    public void updateReviewCount(int position, int reviewCount) {
        mData.get(position).setReview_count(reviewCount);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The position argument is not used; every row is redrawn.
     */
    public void refreshData(int position) {
        notifyDataSetChanged();
    }

    /**
     * totalPages is not used; the load-more footer is switched to its loading state.
     */
    public void showLoadingMore(int totalPages) {
        notifyLoadMoreToLoading();
    }
}
