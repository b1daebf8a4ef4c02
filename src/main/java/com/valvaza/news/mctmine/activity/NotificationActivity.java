/*
 * Lists notifications in a paged list and routes a tapped item to a matching screen. initView
 * shows loading, asks the presenter to refresh and builds the adapter. The NotificationView
 * callbacks set or append messages and complete, end or fail load-more paging, and reaching the
 * list end calls onLoadMoreRequested for the next page. Item taps branch on msg_type, show_type,
 * source_type and the clicked view. Some branches ask the presenter for a short video or comment,
 * which onVideoDetailLoaded and onCommentDetailLoaded open. commentItemPosition carries the tapped
 * row into onCommentDetailLoaded.
 */
package com.valvaza.news.mctmine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView;
import com.socks.library.KLog;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.news.mctbase.LoginBaseActivity;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctcomment.activity.CommentDetailFragment;
import com.valvaza.news.mctmine.model.NotificationBean;
import com.valvaza.news.mctmine.model.NotificationLikeBean;
import com.valvaza.news.mctmine.widget.LoadMoreNotificationView;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.adapter.NotificationAdapter;
import com.valvaza.news.mine.presenter.NotificationPresenter;
import com.valvaza.news.mine.view.NotificationView;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity;
import com.valvaza.newslite.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知界面
 */
public class NotificationActivity extends LoginBaseActivity<NotificationPresenter> implements NotificationView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.recyclerView)
    PowerfulRecyclerView recyclerView;

    private NotificationAdapter adapter;
    /**
     * Set when a comment row is tapped and read by onCommentDetailLoaded, which resets it to -1;
     * only values of 0 or more are used there.
     */
    private int commentItemPosition;    //当前打开评论详情的列表位置

    @Override
    public void initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar));

        // The empty state uses a notification-specific layout rather than the state view's default
        // one.
        stateView.setEmptyResource(R.layout.layout_notification_empty_content);

        stateView.showLoading();
        presenter.refreshNotifications();

        setupList();
    }

    /**
     * 配置列表
     */
    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new NotificationAdapter();
        adapter.setLoadMoreView(new LoadMoreNotificationView());

        // Registering this activity makes reaching the end of the list call onLoadMoreRequested,
        // which asks the presenter for the next page.
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose actor nickname equals the guest string ignore taps entirely; equals
                // is called on the nickname, so it must not be null.
                if (NotificationActivity.this.adapter.getMessage(position).getAction_nick_name().equals(AppUtils.getString2(R.string.guest))) {
                    return;
                }
                NotificationBean.MessageListBean bean = NotificationActivity.this.adapter.getMessage(position);
                // For msg_type 10, source_type decides the target: 5 opens through LinkRouter, 6
                // opens the news item, 14 loads a short video, 16 opens the current user's dynamic
                // page and 12 opens a system message detail. Any other source type does nothing.
                if (bean.getMsg_type() == 10) {
                    if (bean.getSource_type() == 5) {
                        LinkRouter.openDetailByType(NotificationActivity.this, bean.getSource_type(), NotificationActivity.this.adapter.getMessage(position).getObject_id(), NotificationActivity.this.adapter.getMessage(position).getObject_review_id(), NotificationActivity.this.adapter.getMessage(position).getDynamic_type(),
                                NotificationActivity.this.adapter.getMessage(position).getMsg_type());
                    } else if (bean.getSource_type() == 6) {
                        NotificationActivity.this.adapter.addNewsId(position);
                        NewsRouter.openChannelListItem(new ChannelListBean(bean.getNews_id(), bean.getNews_type(), bean.getNews_title(), -1L, ""),
                                NotificationActivity.this,false, 99);
                    } else if (bean.getSource_type() == 14) {  // 短视频
                        presenter.loadVideoDetail(bean.getNews_id(), "to_detail");
                    } else if (bean.getSource_type() == 16) {
                        // is_dynamic 1 launches with index 0. Otherwise news_type picks the index:
                        // 1, 2 and 4 give 1, 3 gives 2 and 8 gives 3, and any other news type
                        // launches nothing.
                        if (bean.getIs_dynamic() == 1) {
                            UserDynamicActivity2.launch(view.getContext(), UserSession.getMemberId(), 0);

                        } else {
                            switch (bean.getNews_type()) {
                                case 1:
                                case 2:
                                    UserDynamicActivity2.launch(view.getContext(), UserSession.getMemberId(), 1);
                                    break;
                                case 3:
                                    UserDynamicActivity2.launch(view.getContext(), UserSession.getMemberId(), 2);
                                    break;
                                case 4:
                                    UserDynamicActivity2.launch(view.getContext(), UserSession.getMemberId(), 1);
                                    break;
                                case 8:
                                    UserDynamicActivity2.launch(view.getContext(), UserSession.getMemberId(), 3);
                                    break;
                            }
                        }
                    } else if (bean.getSource_type() == 12) {
                        // msg_content is parsed as JSON, and its "title" and "content" fields go
                        // to SystemMsgDetailActivity with the message time. optString yields an
                        // empty string for a missing key. Content that is not valid JSON is
                        // logged, and the tap opens nothing.
                        try {
                            Intent intent = new Intent();
                            intent.setClass(NotificationActivity.this, SystemMsgDetailActivity.class);
                            String content = NotificationActivity.this.adapter.getMessage(position).getMsg_content();
                            JSONObject jsonObject = new JSONObject(content);
                            intent.putExtra("key_title", jsonObject.optString("title"));
                            intent.putExtra("key_content", jsonObject.optString("content"));
                            intent.putExtra("key_time", NotificationActivity.this.adapter.getMessage(position).getMsg_time());
                            startActivity(intent);
                        } catch (JSONException e) {
                            KLog.e(e);
                        }
                    }

                } else if (NotificationActivity.this.adapter.getMessage(position).getShow_type() == 2
                        && NotificationActivity.this.adapter.getMessage(position).getNews_type() != 6) {
                    // This branch covers messages that are not msg_type 10, have show_type 2 and
                    // have a news_type other than 6. A null source URL is passed as an empty
                    // string.
                    OuterChainActivity.Companion.start(NotificationActivity.this,
                            NotificationActivity.this.adapter.getMessage(position).getSource_url() == null ? "" : NotificationActivity.this.adapter.getMessage(position).getSource_url(),
                            NotificationActivity.this.adapter.getMessage(position).getNews_id(),
                            NotificationActivity.this.adapter.getMessage(position).getNews_type(),
                            NotificationActivity.this.adapter.getMessage(position).getNews_id(),
                            NotificationActivity.this.adapter.getMessage(position).getThumb(),
                            NotificationActivity.this.adapter.getMessage(position).getNews_title(),
                            NotificationActivity.this.adapter.getMessage(position).getMsg_content(),
                            NotificationActivity.this.adapter.getMessage(position).getReview_count(),
                            position,
                            99,
                            -1
                    );
                } else {
                    // All remaining messages branch on source_type and on which view was clicked.
                    // A clicked view that matches neither ll_comment nor ll_like does nothing for
                    // source types 6, 0 and 14.
                    int sourceType = NotificationActivity.this.adapter.getMessage(position).getSource_type();
                    switch (sourceType) {
                        case 6:
                        case 0:
                            if (R.id.ll_comment == view.getId()) {
                                long reviewId = NotificationActivity.this.adapter.getReviewId(position);
                                // The position is saved before the request so
                                // onCommentDetailLoaded can look up this row's news ID and type.
                                commentItemPosition = position;
                                presenter.likeComment(reviewId);
                            } else if (R.id.ll_like == view.getId()) {
                                NotificationActivity.this.adapter.addNewsId(position);
                                NotificationBean.MessageListBean needBean = NotificationActivity.this.adapter.getMessage(position);
                                NewsRouter.openChannelListItem(new ChannelListBean(needBean.getNews_id(), needBean.getNews_type(), needBean.getNews_title(), -1L, ""),
                                        NotificationActivity.this,false, 99);
                            }
                            break;
                        case 14: //短视频
                            if (R.id.ll_comment == view.getId()) {
                                // "to_comment" makes onVideoDetailLoaded open the video with its
                                // comments shown, while "to_detail" opens it without them.
                                presenter.loadVideoDetail(NotificationActivity.this.adapter.getMessage(position).getNews_id(), "to_comment");
                            } else if (R.id.ll_like == view.getId()) {
                                presenter.loadVideoDetail(NotificationActivity.this.adapter.getMessage(position).getNews_id(), "to_detail");
                            }
                            break;
                        default:
                            // Every other source type is handed to LinkRouter with the row's
                            // object, review, dynamic and message type fields.
                            LinkRouter.openDetailByType(NotificationActivity.this, sourceType,
                                    NotificationActivity.this.adapter.getMessage(position).getObject_id(), NotificationActivity.this.adapter.getMessage(position).getObject_review_id(),
                                    NotificationActivity.this.adapter.getMessage(position).getDynamic_type(), NotificationActivity.this.adapter.getMessage(position).getMsg_type());
                            break;
                    }
                    // Only this fallback branch records a behaviour event. Its third value joins
                    // the source type and message type with "|"; for example, source type 6 and
                    // message type 3 give "6|3". The event is posted right after.
                    BehaviourManager.getInstance().getMineBehaviour().initData(1, "我的/消息通知", sourceType + "|" + NotificationActivity.this.adapter.getMsgType(position));
                    BehaviourManager.getInstance().getMineBehaviour().postBehaviour(NotificationActivity.this);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the author header opens that member's dynamic page. Rows with msg_type
                // 10 and rows from a guest actor are excluded.
                if (view.getId() == R.id.view_auth_header) {
                    if (NotificationActivity.this.adapter.getMessage(position).getMsg_type() != 10 && !NotificationActivity.this.adapter.getMessage(position).getAction_nick_name().equals(AppUtils.getString2(R.string.guest))) {
                        UserDynamicActivity2.launch(NotificationActivity.this, NotificationActivity.this.adapter.getMessage(position).getMember_id(), 0);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter(this);
    }

    @Override
    public void onMoreNotificationsLoaded(NotificationBean notificationBean) {
        // Marking the load complete lets the adapter request the next page when the end is reached
        // again.
        adapter.appendMessages(notificationBean.getMessage_list());
        adapter.loadMoreComplete();
    }

    @Override
    public void onNotificationsRefreshed(NotificationBean notificationBean) {
        stateView.showContent();
        // A refresh replaces the whole list rather than appending to it.
        adapter.setMessages(notificationBean.getMessage_list());
    }

    @Override
    public void onNotificationsEmpty() {
        stateView.showEmpty();
    }

    @Override
    public void onRefreshFailed() {
        // The retry shows loading again before repeating the first-page request.
        stateView.showRetry().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.showLoading();
                presenter.refreshNotifications();
            }
        });
    }

    @Override
    public void onNoMoreNotifications() {
        // Tells the adapter that paging has reached its last page.
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void onCommentDetailLoaded(NotificationLikeBean resultBean) {
        NotificationLikeBean.ReviewBean bean = resultBean.getReview();

        long newsId = -1;
        int newsType = -1;

        // newsId and newsType stay -1 unless a row position was saved. The saved position is
        // consumed by setting it to -1, so a later callback with no new tap passes -1 for both.
        // The dialog gets the current user's avatar, nickname and certification together with the
        // review's own fields.
        if (commentItemPosition >= 0) {
            newsId = adapter.getItem(commentItemPosition).getNews_id();
            newsType = adapter.getItem(commentItemPosition).getNews_type();
            commentItemPosition = -1;
        }
        CommentDetailFragment commentDetailFragment = CommentDetailFragment.newInstanceFromParams(bean.getReview_id(), UserSession.getHeadImg(), UserSession.getNickname(), UserSession.getCertification(), bean.getReview_content(), bean.getReview_timestamp(), bean.getSupport_count(), bean.isIs_praise(), newsId, newsType, "", "", bean.getMember_name(), bean.getMedia_status());
        commentDetailFragment.show(getSupportFragmentManager());
    }
    @Override
    public void showMessage(String message) {
        // Empty messages produce no toast; message must be non-null because equals is called on
        // it.
        if (!message.equals("")) {
            AppUtils.showToast(message);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadNextPage();
    }

    @Override
    public void initListener() {
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public View getStateViewContainer() {
        // Loading, empty and retry states are shown over ll_notification_content.
        return findViewById(R.id.ll_notification_content);
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(message);
    }

    @Override
    public void onVideoDetailLoaded(ShortVideo shortVideo, String fromWhere) {
        // A null video opens nothing. show_comment is true only when fromWhere is "to_comment", so
        // "to_detail" or null open the plain detail view.
        if (shortVideo != null) {
            Intent intent = new Intent(this, MyShortVideoDetailActivity.class);
            intent.putExtra("is_single_video", true);
            intent.putExtra("show_comment", fromWhere != null && fromWhere.equals("to_comment"));
            intent.putExtra("short_video_object", shortVideo.toJson());
            startActivity(intent);
        }
    }
}
