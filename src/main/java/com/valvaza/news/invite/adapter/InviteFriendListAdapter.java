/*
 * Binds invited-friend entries to item_invite_friend_list rows showing nickname, formatted
 * creation date, total and amount. The adapter also holds paging state (current page, page count
 * and a loading flag). The caller sets and reads this state; the adapter never changes it.
 */
package com.valvaza.news.invite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctinvite.entity.InviteFriendList;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;

/**
 * 邀请好友列表Adapter
 */
public class InviteFriendListAdapter extends BaseQuickAdapter<InviteFriendList.ListBean, BaseViewHolder> {
    private int page = 1;
    /**
     * Defaults to 1, so a fresh adapter treats page 1 as the only page until setPageCount is
     * called.
     */
    private int pageCount = 1;
    /**
     * The adapter only stores this flag; setting it around a request is up to the caller.
     */
    private boolean loading = false;

    public InviteFriendListAdapter() {
        super(R.layout.item_invite_friend_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendList.ListBean item) {
        helper.setText(R.id.tv_invite_friend_nickname, item.getNickName());
        helper.setText(R.id.tv_invite_friend_date, TimeUtils.formatDate(item.getCreateTime()));
        helper.setText(R.id.tv_invite_friend_total, item.getTotalAmount());
        helper.setText(R.id.tv_invite_friend_cash, item.getAmount());
    }

    public int getPage() {
        return page;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True once page passes pageCount. With page 3 and pageCount 2 it is true; with both at 1 it
     * is false until page is set to 2.
     */
    public boolean isLastPage() {
        return page > pageCount;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
