/*
 * Shows the search results for one keyword and one search type as a paged list, and reports which
 * results were seen or clicked as behaviour records. newInstance stores the arguments, initData
 * reads them back, initView builds the adapter, and loadData asks the presenter for page 1 with
 * load type 1. onLoadMoreRequested asks for the adapter's current page with load type 3. The
 * presenter answers through showResult, showEmpty, showError and updateFollow. EventBus events,
 * registered in onStart and unregistered in onDestroy, update image mode, comment counts and the
 * highlighted review.
 */
package com.valvaza.news.mctsearch.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.valvaza.news.g.event.CommentEvent;
import com.valvaza.news.g.event.LongEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.BaseFragment3;
import com.valvaza.news.mctbase.DataLoadMoreView;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.list.behaviour.NewsShowListBehaviour;
import com.valvaza.news.mctsearch.entity.SearchResult;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.IntRangeCollector;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;
import com.valvaza.news.mvvm.common.manager.FollowStateManager;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.search.SearchResultAdapter;
import com.valvaza.news.search.presenter.FollowPresenter;
import com.valvaza.news.search.view.SearchResultView;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.newslite.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果列表
 */
public class SearchResultFragment extends BaseFragment3<FollowPresenter> implements SearchResultView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the "type" argument with a default of 1. It picks the label in getSearchTypeName
     * and is sent both to the presenter and to exposure behaviours.
     */
    private int searchType;
    @BindView(R.id.rv_search_result) RecyclerView mRvSearchResult;
    private SearchResultAdapter adapter;
    /**
     * Holds the position of the last clicked item, for onRefreshVideoListCommentCount. It starts
     * at 0, so before any click the video event is checked against item 0.
     */
    private int clickedPosition;

    /**
     * Built lazily on the first scroll state change and set back to null after each idle report,
     * so every report begins with a new collector.
     */
    protected IntRangeCollector exposureTracker;

    //搜索关键字
    private String keyword;

    /**
     * 获取搜索结果分类名称（行为统计）
     * @return 搜索结果分类名称
     */
    private String getSearchTypeName() {
        // Any type not listed here, such as 5, gets an empty label, and that empty string is what
        // goes into the behaviour records.
        switch (searchType) {
            case 1:
                return "综合";
            case 2:
                return "图片";
            case 3:
                return "视频";
            case 4:
                return "生活";
            case 8:
                return "小视频";
        }
        return "";
    }

    /**
     * The keys "type" and "keyword" must match the ones initData reads. Arguments kept in the
     * Bundle survive when Android recreates the fragment.
     */
    public static SearchResultFragment newInstance(int type, String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("keyword", keyword);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 延迟上报当前可见的item集合
     */
    private void reportVisibleItemsDelayed() {
        // The 2500 ms delay gives the first page time to lay out before visible positions are
        // read. The null check is there because unbind sets mRvSearchResult to null if the view is
        // gone by the time this runs.
        AppUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                if(mRvSearchResult != null) {
                    // This cast relies on the LinearLayoutManager set in initView.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRvSearchResult.getLayoutManager();
                    IntRangeCollector collector = new IntRangeCollector();
                    postExposureBehaviour(collector.buildRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()));
                }
            }
        }, 2500);
    }

    /**
     * 反馈搜索列表曝光行为
     */
    private void postExposureBehaviour(@NonNull java.util.List<Integer> positions) {
        // An empty position list posts nothing. Otherwise the adapter joins the news ids at those
        // positions into one string for the behaviour record.
        if(!positions.isEmpty()) {
            String news_ids = adapter.joinNewsIds(positions);
            NewsShowListBehaviour behaviour = new NewsShowListBehaviour(news_ids, -1);
            behaviour.setSearchTypeMoudleType(searchType);
            behaviour.setIs_search_page(true);
            behaviour.setSearch_word(keyword);
            behaviour.setSearch_type(getSearchTypeName());
            behaviour.postBehaviour(activity);
        }
    }

    @Override
    public void showError(int loadType) {
        // Only the initial load (type 1) changes the state view. An error for any other load type
        // is ignored here.
        if (loadType == 1) {
            stateView.showLoading();
        }
    }

    @Override
    public void updateFollow(FollowRelation relation, boolean notify) {
        // The adapter is always updated. With notify set, FollowStateManager also receives the
        // member id, the new relationship and this adapter.
        adapter.updateFollowRelation(relation);
        if (notify) {
            FollowStateManager.INSTANCE.notify(relation.getMemberId(), relation.getRelationship(), adapter);
        }
    }

    @Override
    public void showResult(int loadType, SearchResult data) {
        // When the server sends analysis terms, the original keyword is appended to that list and
        // everything is joined with "|" for highlighting. For example, terms ["a","b"] with
        // keyword "ab" give "a|b|ab".
        java.util.List<String> keywords = data.getAnalysisList();
        if(keywords.size() == 0) {
            adapter.setKeyword(keyword);
        } else {
            keywords.add(keyword);
            adapter.setKeyword(TextUtils.join("|", keywords));
        }
        // The result is appended before the state view is switched, so the list already has rows
        // when content is shown.
        adapter.addSearchResult(data);
        // A first page with items shows content and schedules the delayed exposure report. An
        // empty first page shows the empty view. A load-more result (type 3) closes the loading
        // footer.
        if (loadType == 1) {
            if (data.getData_list() == null || data.getData_list().isEmpty()) {
                stateView.showEmpty();
            } else {
                stateView.showContent();
                reportVisibleItemsDelayed();
            }
        } else if(loadType == 3) {
            adapter.loadMoreComplete();
        }
        //没有返回数据时上报加载完毕
        if (data.getData_list() == null || data.getData_list().size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty(int loadType) {
        // A failed first page offers a retry view. A failed later page marks the footer as failed.
        if (loadType == 1) {
            stateView.showRetry();
        } else if(loadType == 3) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void initListeners() {
        // Paging is attached to this RecyclerView, and onLoadMoreRequested is its callback.
        adapter.setOnLoadMoreListener(this, this.mRvSearchResult);

        // The avatar or parent view opens the member's activity page; the member id is cast to
        // int, which truncates ids above the int range. The follow button toggles the follow state
        // if the user is logged in, and otherwise opens SMS login.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.avatar_view:
                case com.norredor.mpaysdk.R.id.parent:
                    // 用户动态
                    FollowRelation relation = this.adapter.getFollowRelation(position);
                    UserDynamicActivity2.launch(getActivity(), (int) relation.getMemberId(), 0);
                    break;
                case R.id.btn_follow_state:
                    if (UserSession.isLoggedIn()) {
                        presenter.toggleFollow(this.adapter.getFollowRelation(position));
                    } else {
                        SmsLoginActivity.Launcher.start(Objects.requireNonNull(getActivity()));
                    }
                    break;
            }
        });

        // Marks the item as read and stores its position for later comment-count sync. It posts a
        // click behaviour labelled "搜索/" plus the type name, for example "搜索/视频" when searchType
        // is 3, and then opens the item.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultFragment.this.adapter.markAsRead(position);
                clickedPosition = position;
                // 搜索结果页条目点击行为
                BehaviourManager.getInstance().getMainBehaviour().
                        initData(1, "搜索/" + getSearchTypeName(),
                                "" + SearchResultFragment.this.adapter.getNews(position).getNews_id());
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(SearchResultFragment.this.getContext());
                // show_type 为 2 且 news_type 不为 6：走外链
                if (SearchResultFragment.this.adapter.getNews(position).getShow_type() == 2 && SearchResultFragment.this.adapter.getNews(position).getNews_type() != 6) {
                    OuterChainActivity.Companion.start(getActivity(), SearchResultFragment.this.adapter.getNews(position).getSourceUrl(),
                            SearchResultFragment.this.adapter.getNews(position).getNews_id(),
                            (SearchResultFragment.this.adapter.getNews(position).getNews_type()),
                            SearchResultFragment.this.adapter.getNews(position).getNews_id(),
                            SearchResultFragment.this.adapter.getNews(position).getThumb(), SearchResultFragment.this.adapter.getNews(position).getTitle(),
                            SearchResultFragment.this.adapter.getNews(position).getSummary(),
                            SearchResultFragment.this.adapter.getNews(position).getReview_count(), position, 5, -1);
                } else {
                    //其余：走item点击路由
                    NewsRouter.openChannelListItem(SearchResultFragment.this.adapter.getNews(position), getActivity(), false, 5);
                }
            }
        });

        // Retry restarts from page 1 through loadData.
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        // Exposure tracking per scroll: the visible range at the first drag fills the first range,
        // and a later drag before idle fills the second range. At idle, the third range is
        // recorded, the collected positions are posted, and the tracker is cleared.
        mRvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(exposureTracker == null) {
                    exposureTracker = new IntRangeCollector();
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // A non-negative lower bound on the first range is taken to mean it has
                        // already been filled.
                        if(exposureTracker.getLowerBound1() >= 0) {
                            exposureTracker.setSecondRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        } else {
                            exposureTracker.setFirstRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        exposureTracker.setThirdRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                        postExposureBehaviour(exposureTracker.collectValues());
                        exposureTracker = null;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initData() {
        // Assumes the fragment was built with arguments, as newInstance does. A missing "type"
        // falls back to 1 (综合).
        keyword = getArguments().getString("keyword");
        searchType = getArguments().getInt("type", 1);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // initListeners and every presenter callback use adapter, so this must run before them.
        adapter = new SearchResultAdapter();
        adapter.setLoadMoreView(new DataLoadMoreView());
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(activity));
        mRvSearchResult.setAdapter(adapter);
        // Paired with unsubscribeListObserver in onDestroy.
        adapter.subscribeStateListObserver();
    }

    @Override
    protected void loadData() {
        // The presenter is created here if it is still null, so a load never runs against a null
        // presenter.
        if (presenter == null) {
            presenter = new FollowPresenter(this);
        }
        presenter.loadSearchResult(1, keyword, 1, searchType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentSuccessEvent(CommentEvent event) {
        adapter.highlightReview(event.getReviewId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus is unregistered only here, so the fragment keeps receiving events between
        // onStop and onDestroy.
        adapter.unsubscribeListObserver();
        unregisterEventBus(this);
    }

    @Override
    public void onLoadMoreRequested() {
        if (presenter == null) {
            presenter = new FollowPresenter(this);
        }
        // The page number comes from the adapter, which tracks how many pages it has added.
        presenter.loadSearchResult(3, keyword, adapter.getPage(), searchType);
    }

    /**
     * @param event 网络状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent event) {
        // On Wi-Fi the mode is 3. Otherwise it is the stored "not_wifi_image_mode" preference,
        // which also defaults to 3.
        int mode = event.isWifi() ? 3 : PreferenceUtils.getNoClearInt(activity, "not_wifi_image_mode", 3);
        adapter.setImageMode(mode);
    }

    /**
     * 刷新条目评论数量
     * @param event 评论数量改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommentCountEvent(LongEvent event) {
        adapter.decrementReviewCount(event.getValue());
    }

    /**
     * 同步最近点击条目的评论数
     *
     * @param videoProgressEvent 播放进度事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoListCommentCount(VideoProgressEvent videoProgressEvent) {
        // The event's timestamp is compared with the clicked item's news id. On a match, the
        // event's channelId value becomes that item's review count and the whole list is redrawn.
        if (clickedPosition >= 0 && adapter.getItem(clickedPosition) != null) {
            if (adapter.getItem(clickedPosition).getNews_id() ==  videoProgressEvent.getTimestamp()) {
                adapter.getItem(clickedPosition).setReview_count(videoProgressEvent.getChannelId());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens on every onStart, while unregistration happens only in onDestroy.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
    }
}
