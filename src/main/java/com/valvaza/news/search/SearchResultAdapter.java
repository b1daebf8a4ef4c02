/*
 * Renders a search result list in which rows carrying a non-empty member list appear as a block of
 * up to three followable users in a nested list, and all other rows use the parent news layout
 * with keyword highlighting. getDefItemViewType and convert apply the same member test, so type 88
 * rows always go through bindMembers. Follow-state changes arrive through updateFollowRelation, or
 * through observe once subscribeStateListObserver has registered this adapter. Each change is
 * applied both to the nested adapter and to the row's backing data. The keyword should be set
 * before rows bind, because convert and bindMembers read it for highlighting.
 */
package com.valvaza.news.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.LiveEventBus;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.base.adapter.NewsListAdapter;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctsearch.entity.SearchResult;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.TextViewUtils;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;
import com.valvaza.news.mvvm.common.manager.FollowStateManager;
import com.valvaza.news.mvvm.module.relationship.adapter.FollowListAdapter;
import com.valvaza.news.text.util.TextHelper;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends NewsListAdapter implements
        FollowStateManager.ListStateObserver {

    /**
     * Starts at 1, and addSearchResult raises it before appending, so after the first appended
     * batch it reads 2.
     */
    private int page = 1;

    private String keyword;

    /**
     * Nested adapter of the members row bound most recently; each bind replaces it, and
     * unsubscribeListObserver clears it, so getFollowRelation and the update methods reach only
     * this one.
     */
    private FollowListAdapter membersAdapter;

    public SearchResultAdapter() {
        super(new ArrayList<>());
        // 88: 用户搜索结果类型
        addItemType(88, R.layout.item_search_result_user_in_multiple);
    }

    private void bindMembers(BaseViewHolder helper, ChannelListBean item) {
        // Only three members are shown: with 5 members, hasMore is true and the list is a fresh
        // copy of the first three; with 3 or fewer, the item's own list is passed as is.
        int total = item.getMembers().size();
        boolean hasMore = total > 3;
        List<FollowRelation> members = hasMore ? new ArrayList<>(item.getMembers().subList(0, 3)) : item.getMembers();

        TextViewUtils.setBoldText((TextView) helper.getView(R.id.tv_members_guess), true);
        RecyclerView rvMembers = helper.getView(R.id.rv_members);
        // Any earlier layout manager is detached and a new LinearLayoutManager is attached on
        // every bind.
        if (rvMembers.getLayoutManager() != null) {
            rvMembers.setLayoutManager(null);
        }
        rvMembers.setLayoutManager(new LinearLayoutManager(rvMembers.getContext()));
        // A recycled holder keeps its nested adapter, so only the first bind creates one and later
        // binds swap in the new members through setNewData.
        if (rvMembers.getAdapter() == null) {
            rvMembers.setAdapter(new FollowListAdapter(members, true));
            membersAdapter = (FollowListAdapter) rvMembers.getAdapter();
        } else {
            membersAdapter = (FollowListAdapter) rvMembers.getAdapter();
            membersAdapter.setNewData(members);
        }
        // Keyword, clickability and the child click listener are reapplied on every bind because a
        // reused nested adapter may have served another row; child clicks go to this adapter's own
        // listener.
        membersAdapter.setKeyword(keyword);
        membersAdapter.setParentClickable(true);
        membersAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        // Footers are cleared first so rebinding cannot stack several view-all footers; one is
        // added back only when there are more than three members.
        membersAdapter.removeAllFooterView();
        if (hasMore) {
            View footer = LayoutInflater.from(rvMembers.getContext())
                    .inflate(R.layout.view_footer_search_result_followrelaship_view_all, rvMembers, false);
            membersAdapter.addFooterView(footer);
            footer.setOnClickListener(v -> LiveEventBus.INSTANCE.post2("click_search_list_user_more_to_user_tab", true));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Walks rows until the first one with a non-null member list, forwards the relation to the
     * nested adapter, copies the changing flag and relationship onto each member with the same id,
     * then stops, so later rows are not visited.
     */
    public void updateFollowRelation(FollowRelation relation) {
        for (int i = 0; i < getData().size(); i++) {
            if (getNewsItem(i) == null || getNewsItem(i).getMembers() == null) continue;
            if (null != membersAdapter) {
                membersAdapter.updateRelationship(relation);
            }
            for (int j = 0; j < getNewsItem(i).getMembers().size(); j++) {
                if (getNewsItem(i).getMembers().get(j).getMemberId() == relation.getMemberId()) {
                    getNewsItem(i).getMembers().get(j).setChanging(relation.isChanging());
                    getNewsItem(i).getMembers().get(j).setRelationship(relation.getRelationship());
                }
            }
            break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelListBean item) {
        // Same test as getDefItemViewType, keeping type 88 rows and member binding in step.
        if (item.getMembers() != null && !item.getMembers().isEmpty()) {
            bindMembers(helper, item);
        } else {
            super.convert(helper, item);
            // Not every news layout has this view, hence the null check before hiding it.
            ImageView iv_x = helper.getView(R.id.iv_x);
            if (iv_x != null) {
                iv_x.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_title, TextHelper.highlight(ContextCompat.getColor(mContext, R.color.search_tips_keyword_red), item.getTitle(), keyword));
            TextView tv_news_tags = helper.getView(R.id.tv_news_tags);
            if (tv_news_tags != null) {
                tv_news_tags.setVisibility(View.GONE);
                // For view type 5 the text block gets a minimum height of 75dp when no tags show,
                // raised to 100dp below once a tag line is visible.
                if (helper.getItemViewType() == 5 && null != helper.getView(R.id.rl_text_info)) {
                    View rl_text_info = helper.getView(R.id.rl_text_info);
                    rl_text_info.setMinimumHeight(AppUtils.dpToPx(75));
                }
                // Tags are comma-separated; the tag line becomes visible only if filtering them
                // against the keyword leaves a non-empty string.
                String[] tags = item.getTags().split(",");
                String tagsStr = TextHelper.filterByPattern(tags, keyword);
                if (!TextUtils.isEmpty(tagsStr)) {
                    tv_news_tags.setVisibility(View.VISIBLE);
                    tv_news_tags.setText(TextHelper.highlight(ContextCompat.getColor(mContext, R.color.search_tips_keyword_red), tagsStr, keyword));
                    if (helper.getItemViewType() == 5 && null != helper.getView(R.id.rl_text_info)) {
                        View rl_text_info = helper.getView(R.id.rl_text_info);
                        rl_text_info.setMinimumHeight(AppUtils.dpToPx(100));
                    }
                }
            }
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (getNewsItem(position).getMembers() != null && !getNewsItem(position).getMembers().isEmpty()) {
            return 88;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    public void observe(long member_id, int relation) {
        for (int i = 0; i < getData().size(); i++) {
            if (getNewsItem(i) == null || getNewsItem(i).getMembers() == null) continue;
            if (null != membersAdapter) {
                membersAdapter.observe(member_id, relation);
            }
            for (int j = 0; j < getNewsItem(i).getMembers().size(); j++) {
                if (getNewsItem(i).getMembers().get(j).getMemberId() == member_id) {
                    getNewsItem(i).getMembers().get(j).setRelationship(relation);
                }
            }
            break;
        }
    }

    @Override
    public void subscribeStateListObserver() {
        FollowStateManager.INSTANCE.subscribe(this);
    }

    @Override
    public void unsubscribeListObserver() {
        // Dropping the reference makes getFollowRelation return null until the next members row
        // binds.
        membersAdapter = null;
        FollowStateManager.INSTANCE.unsubscribe(this);
    }

    public void addSearchResult(SearchResult searchResult) {
        page = getPage() + 1;
        appendNews(searchResult.getData_list());
    }

    /** The news row at the given adapter position. */
    public ChannelListBean getNews(int position) {
        return getItem(position);
    }

    public int getPage() {
        return page;
    }

    /**
     * Position counts within the nested members list, not within this adapter's rows.
     */
    public FollowRelation getFollowRelation(int position) {
        if (membersAdapter != null) {
            return membersAdapter.getItem(position);
        }
        return null;
    }
}
