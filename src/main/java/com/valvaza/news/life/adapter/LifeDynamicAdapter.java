package com.valvaza.news.life.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.base.adapter.UserDynamicAdapter;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.newslite.R;

/**
 * Dynamic list for the life page: no divider lines, and a title bar on the second row.
 */
public class LifeDynamicAdapter extends UserDynamicAdapter {


    @Override
    protected void convert(final BaseViewHolder holder, final UserDynamicBean.DynamicListBean item) {
        super.convert(holder, item);

        holder.getView(R.id.viewLine).setVisibility(View.GONE);

        // 第二项显示顶部标题栏
        if (holder.getLayoutPosition() == 1) {
            ((TextView) holder.getView(R.id.tv_top_title)).getPaint().setFakeBoldText(true);
            // Clicks on the title bar are passed to the adapter's child click listener.
            holder.addOnClickListener(R.id.rl_item_top_title);
            holder.getView(R.id.rl_item_top_title).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.rl_item_top_title).setVisibility(View.GONE);
        }
    }

    @Override
    public void cancelPraise(int position) {
        // Changes only the local item; a count may go below zero if called twice.
        mData.get(position).setIs_praise(false);
        mData.get(position).setPraise_count(mData.get(position).getPraise_count() - 1);
        // Redraws the whole list, not just the changed row.
        notifyDataSetChanged();
    }

    @Override
    public void addPraise(int position) {
        mData.get(position).setIs_praise(true);
        mData.get(position).setPraise_count(mData.get(position).getPraise_count() + 1);
        notifyDataSetChanged();
    }

    /** The row's bean (the life page's name for getDynamicListBean). */
    public UserDynamicBean.DynamicListBean getDynamicBean(int position) {
        return mData.get(position);
    }

    /** Same as getDynamicBean. */
    public UserDynamicBean.DynamicListBean getItemBean(int position) {
        return getDynamicBean(position);
    }

    /** The row's data type: its is_dynamic flag (0 for a plain item, 1 for a dynamic post). */
    public int getDataType(int position) {
        return mData.get(position).getIs_dynamic();
    }

    /** Marks the row liked locally (count + 1). */
    public void markLiked(int position) {
        addPraise(position);
    }

    /** Marks the row unliked locally (count - 1). */
    public void markUnliked(int position) {
        cancelPraise(position);
    }

    /** Cursor for the next page: the dynamic id of the last row, 0 for an empty list. */
    public int getLoadMoreCursor() {
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        return (int) mData.get(mData.size() - 1).getDynamic_id();
    }

    /** Shows the load-more footer in its loading state. */
    public void loadMoreLoading() {
        if (!isLoading()) {
            setEnableLoadMore(true);
        }
    }
}
