/*
 * Shows one member's articles in a paged list and lets the viewer open, praise and share them, or
 * refresh and delete them through a dialog. ArticlePresenter2 does the loading and the actions and
 * reports back through the ArticleView callbacks. Those callbacks edit the DynamicNewsAdapter rows
 * and switch the state view between loading, content, empty and retry. The first page is requested
 * with an empty cursor, each later page with the release time of the last row, and a page of fewer
 * than ten rows ends paging. Arguments are read in onAttach, and event-bus subscribers update
 * praise, image mode and comment counts in the adapter while registered.
 */
package com.valvaza.news.mctmine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.valvaza.news.event4.NewsIdEvent;
import com.valvaza.news.event4.NewsIdPositionEvent;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.news.mctbase.AppLoadMoreView;
import com.valvaza.news.mctbase.BaseFragment;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctmine.model.ArticleEntity;
import com.valvaza.news.mctmine.widget.DeleteDialog;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.adapter.DynamicNewsAdapter;
import com.valvaza.news.event3.ProgressEvent;
import com.valvaza.news.favorite.LoadingCallback;
import com.valvaza.news.mine.presenter.ArticlePresenter2;
import com.valvaza.news.mine.view.ArticleView;
import com.valvaza.news.video.event.VideoProgressEvent;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the adapter's load-more listener; BaseQuickAdapter calls
 * onLoadMoreRequested when the list is scrolled to its end.
 */
public class UserArticleFragment extends BaseFragment<ArticlePresenter2> implements ArticleView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DynamicNewsAdapter articleAdapter;
    private LoadingCallback fragmentListener;
    /**
     * True when the shown member id equals the signed-in member's id; loadData turns on the
     * adapter's edit mode only in that case.
     */
    private boolean isSelf = false;
    private int memberId;
    private long mediaUserId;
    private String nickname;
    /**
     * Row index of the last opened item, 0 until one is opened; onRefreshVideoListCommentCount
     * updates only this row, and only when its news id matches the event.
     */
    private int clickedPosition;
    /**
     * Read from the arguments in onAttach and passed to the adapter constructor in
     * setupRecyclerView, so it has to be set before that method runs to reach the adapter.
     */
    private int certification = 0;
    /**
     * Stays -1 when the argument is absent, and is sent unchanged with every page request.
     */
    private int newsType = -1;
    private ArticleStateListener articleStateListener;

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        articleAdapter = new DynamicNewsAdapter(certification);
        articleAdapter.setLoadMoreView(new AppLoadMoreView());
        articleAdapter.setOnLoadMoreListener(this, recyclerView);

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose approval state is CHECK_FAIL or CHECKING are not opened and only show
                // a toast.
                if (articleAdapter.getNewsItem(position).getIsApprove() == ChannelListBean.CHECK_FAIL || articleAdapter.getNewsItem(position).getIsApprove() == ChannelListBean.CHECKING) {
                    AppUtils.showToastRes(R.string.check_can_be_show);
                    return;
                }
                // Stored before navigating so that the comment-count event sent back for this item
                // can find its row.
                clickedPosition = position;
                NewsRouter.openChannelListItem(articleAdapter.getNewsItem(position), activity, false, 6);
                BehaviourManager.getInstance().getMainBehaviour().initData(1, nickname + "/文章", articleAdapter.getNewsItem(position).getNews_id() + "");
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(getContext());
            }
        });
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete button skips the approval check, so rejected or pending rows can
                // still be deleted while every other child action is blocked for them.
                if (view.getId() != R.id.ibtn_delete) {
                    if (articleAdapter.getNewsItem(position).getIsApprove() == ChannelListBean.CHECK_FAIL || articleAdapter.getNewsItem(position).getIsApprove() == ChannelListBean.CHECKING) {
                        AppUtils.showToastRes(R.string.check_can_be_show);
                        return;
                    }
                }
                switch (view.getId()) {
                    case R.id.ivPraise://点赞
                    case R.id.tvPraiseCount://点赞数
                        // Asks for the opposite of the current praise flag; the row itself changes
                        // only when onPraiseResult reports back.
                        if (articleAdapter.getNewsItem(position).isIs_praise()) {
                            presenter.praise(false, articleAdapter.getNewsItem(position).getNews_id(), position);
                        } else {
                            presenter.praise(true, articleAdapter.getNewsItem(position).getNews_id(), position);
                        }
                        break;
                    case R.id.ibtn_delete:
                        DeleteDialog deleteDialog = new DeleteDialog(UserArticleFragment.this.getActivity());
                        deleteDialog.setRefreshVisible(false);
                        deleteDialog.setListener(new DeleteDialog.DeleteListener() {
                            @Override
                            public void onOptionSelected(int selected) {
                                switch (selected){
                                    // Option 3 refreshes (DeleteDialog tv_refresh) and option 2 deletes; the row is looked up
                                    // again when the option is picked, and only the delete path
                                    // checks it for null.
                                    case 3:
                                        ChannelListBean bean = articleAdapter.getItem(position);
                                        if (bean != null) {
                                            presenter.refreshDynamic2(bean.getNews_id(), bean.getDynamic_type(), position);
                                        }
                                        break;
                                    case 2:
                                        ChannelListBean channelListBean = articleAdapter.getItem(position);
                                        presenter.deleteArticle(channelListBean.getNews_id(), channelListBean.getTitle(), mediaUserId, position);
                                        break;
                                }
                            }
                        });
                        deleteDialog.show();


                        break;
                    case R.id.ivShare:
                        ChannelListBean shareBean = articleAdapter.getData().get(position);
                        // Uses the first thumbnail as the share image, or an empty string when the
                        // row has no thumbnails.
                        ShareRequestBean shareRequestBean = new ShareRequestBean(
                                shareBean.getTitle(),
                                shareBean.getSummary(),
                                (shareBean.getThumbs() != null && !shareBean.getThumbs().isEmpty()) ? shareBean.getThumbs().get(0) : "",
                                shareBean.getShare_link()
                        );
                        ShareDialog shareDialog = new ShareDialog(
                                getActivity(),
                                shareBean.getNews_id(),
                                shareRequestBean,
                                new ShareDialog.ShareCallback() {
                                    @Override
                                    public void onShow() {

                                    }
                                }
                        );
                        shareDialog.show();
                        break;
                }
            }
        });
        recyclerView.setAdapter(articleAdapter);
    }

    /**
     * The keys written here must match the ones onAttach reads back.
     */
    public static UserArticleFragment newInstance(int memberId, long mediaUserId, String nickname, int newsType, int certification) {
        UserArticleFragment fragment = new UserArticleFragment();
        Bundle args = new Bundle();
        args.putInt("member_id", memberId);
        args.putLong("media_user_id", mediaUserId);
        args.putString("nickname", nickname);
        args.putInt("newsType", newsType);
        args.putInt("certification", certification);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected ArticlePresenter2 createPresenter() {
        return new ArticlePresenter2(this);
    }

    @Override
    public void onPraiseStateChanged(boolean praised, int position) {

    }

    @Override
    public void onPraiseResult(boolean praised, int position) {
        // Applies a confirmed praise toggle by setting the flag and moving up_count by one, so a
        // count of 12 becomes 13 on praise or 11 on unpraise. The payload on notifyItemChanged
        // allows a partial bind of just that row, and the new count is then posted with the news
        // id.
        this.articleAdapter.getNewsItem(position).setIs_praise(praised);
        if (praised) {
            this.articleAdapter.getNewsItem(position).setUp_count(this.articleAdapter.getNewsItem(position).getUp_count() + 1);
        } else {
            this.articleAdapter.getNewsItem(position).setUp_count(this.articleAdapter.getNewsItem(position).getUp_count() - 1);
        }
        this.articleAdapter.notifyItemChanged(position, "onAddOrCancelPraise");
        NewsIdPositionEvent.post(this.articleAdapter.getNewsItem(position).getNews_id(), this.articleAdapter.getNewsItem(position).getUp_count(), praised);
    }

    @Override
    public void onDeleteArticleFail() {
        AppUtils.showToast(AppUtils.getString2(R.string.delete_article_fail));
    }

    @Override
    public void onDeleteArticleSuccess(String title, int pos) {
        // A delete reported this way drops every row and reloads the first page with an empty
        // cursor, instead of removing one row as onDeleteArticleItem does.
        articleAdapter.getData().clear();
        articleAdapter.notifyDataSetChanged();
        presenter.loadMoreArticles(memberId, "", newsType);
    }

    @Override
    public void onDeleteArticleItem(String commment_id, int position) {
        // Removes the row in place. When that empties the list the empty state is shown, and the
        // listener is told the list changed either way.
        articleAdapter.getData().remove(position);
        articleAdapter.notifyDataSetChanged();
        AppUtils.showToast(AppUtils.getString2(R.string.delete_success));

        if (articleAdapter.getData().size() <= 0) {
            stateView.showEmpty();
        }

        if (articleStateListener != null) {
            articleStateListener.onArticleListChanged();
        }
    }

    @Override
    public void onFirstPageLoaded(ArticleEntity data) {
        List<ChannelListBean> channelListBeanList = new ArrayList<>();
        for (ArticleEntity.DataListBean o : data.getList()) {
            channelListBeanList.add(o);
        }
        // setNewData replaces all rows, so a reload after a deletion starts from a clean list.
        articleAdapter.setNewData(channelListBeanList);

        if (fragmentListener != null) {
            fragmentListener.hideLoading();
        }

        // A page of 1 to 9 rows is taken as the last one: 7 rows ends paging, while 10 rows leaves
        // load-more active. An empty page ends nothing here.
        if (channelListBeanList.size() != 0 && channelListBeanList.size() < 10) {
            articleAdapter.loadMoreEnd();
        }

        stateView.showContent();
    }

    @Override
    public void onLoadMoreArticles(ArticleEntity data) {
        // The pending load-more is closed first. Null data marks it failed, and an empty page ends
        // paging. A short page of, say, 4 rows is appended and ends paging, and a full page of 10
        // or more is appended with paging left open.
        articleAdapter.loadMoreComplete();
        if (data != null) {
            List<ChannelListBean> channelListBeanList = new ArrayList<>();
            for (ArticleEntity.DataListBean o : data.getList()) {
                channelListBeanList.add(o);
            }
            if (channelListBeanList.size() == 0) {
                articleAdapter.loadMoreEnd();
            } else if (channelListBeanList.size() < 10) {
                articleAdapter.appendNews(channelListBeanList);
                articleAdapter.loadMoreEnd();
            } else {
                articleAdapter.appendNews(channelListBeanList);
            }
        } else {
            articleAdapter.loadMoreFail();
        }
    }

    @Override
    public void onEmptyStateShown() {
        // Clicking the empty view reloads the first page, but only when a network is available;
        // offline clicks do nothing. The host's loading indicator is also shown.
        stateView.showEmpty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    stateView.showLoading();
                    presenter.loadMoreArticles(memberId, "", newsType);
                }
            }
        });
        if (fragmentListener != null) {
            fragmentListener.showLoading();
        }
    }

    @Override
    public void onRetryStateShown() {
        // Uses the same rule as the empty view: a click reloads only when a network is available.
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    stateView.showLoading();
                    presenter.loadMoreArticles(memberId, "", newsType);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The layouts are set before the list is built, so later showLoading, showEmpty and
        // showRetry calls use them.
        stateView.setLoadingResource(R.layout.view_loading_content_up);
        stateView.setEmptyResource(R.layout.layout_news_empty_content_up);
        stateView.setRetryResource(R.layout.layout_no_net_retry_content_up);
        setupRecyclerView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host doesn't implement LoadingCallback the cast throws, the error is logged
            // and fragmentListener stays null; both places that use it check for null.
            fragmentListener = (LoadingCallback) context;
        } catch (Exception e) {
            KLog.e("Activity must be implements FavoriteFragmentListener");
        }
        Bundle args = getArguments();
        if (args != null) {
            // A missing or zero member_id leaves memberId at 0, and the same holds for
            // media_user_id below.
            if (args.getInt("member_id") != 0) {
                memberId = args.getInt("member_id");
            } else {
                memberId = 0;
            }
            if (memberId == UserSession.getMemberId()) {
                isSelf = true;
            } else {
                isSelf = false;
            }
            if (args.getLong("media_user_id") != 0) {
                mediaUserId = args.getLong("media_user_id");
            } else {
                mediaUserId = 0;
            }
            nickname = args.getString("nickname");
            newsType = args.getInt("newsType", -1);
            certification = args.getInt("certification", 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onStart; while registered, the subscriber methods below
        // run on the main thread.
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoPraiseEvent(NewsIdPositionEvent event) {
        // Passes the event's news id, checked state and position to the adapter, which applies the
        // praise change.
        articleAdapter.updatePraise(event.getNewsId(), event.getChecked(), event.getPosition());
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadMoreRequested() {
        if (articleAdapter != null) {
            // The cursor for the next page is the release time of the last row: with 5 rows, index
            // 4 is used, and with none, index 0.
            int lastIndex = articleAdapter.getData().size() > 0 ? articleAdapter.getData().size() - 1 : 0;
            String last_publish_time = articleAdapter.getItem(lastIndex).getRelease_time();
            // loadData and the reload paths pass an empty string to loadMoreArticles, while this
            // call passes the last row's cursor to refreshArticles.
            presenter.refreshArticles(memberId, last_publish_time, newsType);
        }
    }

    /**
     * 处理网络变换事件
     *
     * @param events the events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkStateChangeEvent(NetworkStateEvent events) {
        // Wi-Fi always uses image mode 3; other networks use the saved not_wifi_image_mode,
        // falling back to 3.
        int lastMode = 3;
        if (!events.isWifi()) {
            lastMode = PreferenceUtils.getNoClearInt(activity, "not_wifi_image_mode", 3);
        }
        articleAdapter.setImageMode(lastMode);
    }

    /**
     * 处理评论数刷新事件,更新adapter的评论个数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLifeCommentCountEvent(ProgressEvent event) {
        articleAdapter.highlightReview(event.getTime());
    }

    /**
     * 处理newsId事件,更新adapter的评论个数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNewsCommentCountEvent(NewsIdEvent event) {
        articleAdapter.highlightReview(event.getNewsId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoListCommentCount(VideoProgressEvent event) {
        if (clickedPosition < 0) {
            return;
        }
        // The event's getTimestamp is compared with the row's news id. On a match, getChannelId
        // becomes the review count, and when getAutoPlay is non-null it sets the praise flag and
        // getPosition sets the up count.
        if (articleAdapter.getItem(clickedPosition) != null && articleAdapter.getItem(clickedPosition).getNews_id() == event.getTimestamp()) {
            articleAdapter.getItem(clickedPosition).setReview_count(event.getChannelId());
            if (event.getAutoPlay() != null) {
                articleAdapter.getItem(clickedPosition).setIs_praise(event.getAutoPlay());
                articleAdapter.getItem(clickedPosition).setUp_count(event.getPosition());
            }
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    public void setOnArticleStateListener(ArticleStateListener articleStateListener) {
        this.articleStateListener = articleStateListener;
    }

    /**
     * Notified only after a single row is removed through onDeleteArticleItem, not when the whole
     * list is cleared and reloaded.
     */
    public interface ArticleStateListener {
        void onArticleListChanged();
    }

    @Override
    protected void loadData() {
        stateView.showLoading();
        presenter.loadMoreArticles(memberId, "", newsType);
        // Edit mode is on only when the list belongs to the signed-in member.
        articleAdapter.setEditMode(isSelf);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_article;
    }
}
