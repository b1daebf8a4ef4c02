/*
 * Shows one ranking list in a RecyclerView together with a "read more" bar whose visibility
 * depends on the list length and the scroll position. newInstance stores a position argument, and
 * initView reads it and builds the adapter. loadData checks connectivity, shows the loading state
 * and asks RankingPresenter for the hot list (position 1) or the share list (position 2). Results
 * arrive through showHotRanking or showShareRanking and failures through showRankingError, while
 * the shared stateView switches between loading, content, empty and retry views. Tapping an item
 * marks it read and opens it through NewsRouter, and tapping the read-more text finishes the host
 * activity.
 */
package com.valvaza.news.mctranking.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctranking.bean.RankingBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.ranking.adapter.RankingAdapter;
import com.valvaza.news.ranking.presenter.RankingPresenter;
import com.valvaza.news.ranking.view.RankingView;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment
                     extends BaseFragment3<RankingPresenter>
                     implements RankingView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.llReadMore)
    LinearLayout llReadMore;

    @BindView(R.id.tvReadMore)
    TextView tvReadMore;

    /**
     * Empty list handed to the adapter at construction; later data reaches the adapter through
     * setRankingData, whose argument shadows this field in the show callbacks.
     */
    private List<RankingBean> rankingList = new ArrayList<>();
    /**
     * Read from the "position" argument in initView and also passed to the adapter; 1 selects the
     * hot ranking and 2 the share ranking.
     */
    private int position;
    private RankingAdapter rankingAdapter;
    /**
     * Once true, the scroll listener stops changing the read-more bar, so the bar stays visible.
     */
    private boolean readMoreShown;

    @Override
    protected RankingPresenter createPresenter() {
        return new RankingPresenter(this);
    }

    @Override
    public View getRootView() {
        return rlParent;
    }

    /**
     * A null or empty result shows the empty view, and clicking it reloads. Otherwise content
     * shows, the adapter gets the list, and the read-more bar becomes visible for 3 or fewer items
     * and for exactly 4 items, where readMoreShown also pins it. With 5 or more items the bar is
     * left to the scroll listener.
     */
    @Override
    public void showHotRanking(List<RankingBean> rankingList) {
        if (rankingList == null || rankingList.isEmpty()) {
            showEmptyState();
            return;
        }

        stateView.showContent();
        showReadMoreIfShort(rankingList);
        rankingAdapter.setRankingData(rankingList);
        if (rankingList.size() == 4) {
            readMoreShown = true;
            llReadMore.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyState() {
        stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Only makes the bar visible for lists of up to 3 items and never hides it.
     */
    private void showReadMoreIfShort(List<RankingBean> rankingList) {
        if (rankingList.size() <= 3) {
            llReadMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same handling as showHotRanking, applied to the share ranking.
     */
    @Override
    public void showShareRanking(List<RankingBean> rankingList) {
        if (rankingList == null || rankingList.isEmpty()) {
            showEmptyState();
            return;
        }
        stateView.showContent();
        showReadMoreIfShort(rankingList);
        rankingAdapter.setRankingData(rankingList);
        if (rankingList.size() == 4) {
            readMoreShown = true;
            llReadMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rankingAdapter is dereferenced here, so initView must already have created it before these
     * listeners are wired.
     */
    @Override
    public void initListeners() {
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rankingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the row read before reading its data, then builds a ChannelListBean from
                // the item's id, news type, title and author, with -1L in the fourth slot.
                rankingAdapter.markAsRead(position);
                RankingBean rankingItem = rankingAdapter.getRankingItem(position);
                final ChannelListBean bean=new ChannelListBean(rankingItem.getId()
                        ,rankingItem.getNewsType(),rankingItem.getTitle(),-1L,rankingItem.getAuthor());
                NewsRouter.openChannelListItem(bean,getActivity(),false,99);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For 4-item lists the bar is pinned by the show callbacks; otherwise it follows
                // the scroll position on every scroll event.
                if (readMoreShown) return;
                if (isAtBottom(recyclerView)) {
                    // 滑动到底部并且没有生效的时候
                    llReadMore.setVisibility(View.VISIBLE);
                } else {
                    // 上滑的时候
                    llReadMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example,
     * range 2000, extent 800 and offset 1200 give 2000 >= 2000, so the bottom counts as reached. A
     * null view counts as not at the bottom.
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            return recyclerView.computeVerticalScrollExtent() +
                    recyclerView.computeVerticalScrollOffset()
                    >= recyclerView.computeVerticalScrollRange();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public void initView(View view) {
        // getArguments() is null unless the fragment came from newInstance, so this throws
        // otherwise; a Bundle without the key yields 0, which matches neither ranking.
        position = getArguments().getInt("position");
        rankingAdapter = new RankingAdapter(rankingList, position);
        recyclerView.setAdapter(rankingAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Shows the network-error toast and the retry view; the retry listener calls loadData again.
     */
    @Override
    public void showRankingError() {
        AppUtils.showToastRes(R.string.net_error);
        stateView.showRetry();
    }

    @Override
    protected void loadData() {
        // Without a network the request is skipped, and the same toast and retry view as
        // showRankingError appear at once.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData2();
        } else {
            AppUtils.showToastRes(R.string.net_error);
            stateView.showRetry();
        }
    }

    /**
     * Loading is shown first so the stateView covers the list until a show or error callback
     * replaces it; only positions 1 and 2 issue a request.
     */
    private void loadData2() {
        stateView.showLoading();
        if (position == 1) {
            presenter.loadHotRanking();
        } else if (position == 2) {
            presenter.loadShareRanking();
        }
    }

    /**
     * Puts position into the arguments Bundle, which Android keeps across fragment recreation, so
     * initView can read it back.
     */
    public static RankingFragment newInstance(int position) {
        RankingFragment rankingFragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }
}
