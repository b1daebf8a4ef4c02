/*
 * Turns comment actions (liking, unliking, deleting and loading comments) into requests against
 * the comment API, then reports the outcome to the CommentContract view. Each method picks an
 * endpoint from a numeric content code: 8 and 9 go to the short-video and live endpoints, 5 to the
 * news-feed URLs built by CommentDialogs, and any other value to the default review endpoints. The
 * method then subscribes one Observable through a BasePresenter helper with a CancelableObserver.
 * A response counts as success only when its state equals 1. Successful like changes also post a
 * LongFlagEvent keyed by the comment id.
 */
package com.valvaza.news.comment.presenter;

import com.valvaza.news.comment.view.CommentContract;
import com.valvaza.news.g.event.LongFlagEvent;
import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.entity.NewsFeedComment;
import com.valvaza.news.mctcomment.param.ParamNewsFeedDeleteComment;
import com.valvaza.news.mctcomment.param.ParamNewsFeedPraiseComment;
import com.valvaza.news.mctutils.AppState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * comment页的presenter部分
 */

public class CommentPresenter extends BasePresenter<CommentContract> {
    /**
     * Hands the view to BasePresenter; the callbacks below reach it through the inherited view
     * field.
     */
    public CommentPresenter(CommentContract view) {
        super(view);
    }

    /**
     * 取消点赞
     * @param id 点赞的id
     */
    public void cancelPraise(final long id, final int position, long itemid) {
        // Here the position argument carries the content code, not a list index. Code 8 sends -1
        // to the short-video praise call, 9 sends 2 to the live praise call, and anything else
        // except 5 calls cancel_praise with "2". The request for 5 is identical to the one
        // praiseComment builds for 5.
        final Observable<BaseBean<String>> observable;
        //type=8 为短视频的取消点赞
        if (position == 8) {
            observable = ApiClient.getInstance().getCommentApi().praiseShortVideoComment(id, -1);
        } else if (position == 9) {//为直播评论点赞
            observable = ApiClient.getInstance().getCommentApi().praiseLiveVideoComment(id, 2);
            //取消新鲜事 评论的点赞
        } else if (position == 5) {
            observable = ApiClient.getInstance().getCommentApi()
                    .praiseNewsFeedComment(CommentDialogs.clickPraiseUrl(itemid),
                            new ParamNewsFeedPraiseComment(id + "", 5));
        } else {
            observable = ApiClient.getInstance().getCommentApi().cancel_praise(id + "", "2");
        }
        // A network error and a non-1 state are handled the same way: the view is asked to refresh
        // its praise state.
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.updatePraiseState();
            }

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                // On success the tracked view is cleared before the false flag is posted for this
                // comment id.
                if (stringBaseBean.getState() == 1) {
                    view.clearTrackedView();
                    LongFlagEvent.postLongFlag(id, false);
                } else {
                    view.updatePraiseState();
                }
            }
        });
    }


    /**
     * 删除某个评论
     * @param id  评论的id
     * @param position 评论的position
     */
    public void deleteComment(long id, final Integer position, int statusbar, long itemid) {
        final Observable<BaseBean<String>> observable;
        // The delete endpoints for codes 8 and 9 take the id wrapped as JSON text, e.g. id 42
        // becomes {"id":42}. The default endpoint takes the raw long.
        String idString = "{\"id\":" + id + "}";//删除需要这个格式的id
        if (statusbar == 8) {
            observable = ApiClient.getInstance().getCommentApi().deleteShortVideoComment(idString);
        } else if (statusbar == 9) {
            observable = ApiClient.getInstance().getCommentApi().deleteLiveReview(idString);
            //新鲜事 删除评论
        } else if (statusbar == 5) {
            observable = ApiClient.getInstance().getCommentApi()
                    .deleteNewsFeedComment(CommentDialogs.deletePraiseUrl(),
                            new ParamNewsFeedDeleteComment(id + "", 5, itemid + ""));
        } else {
            observable = ApiClient.getInstance().getCommentApi().deleteReview(id);
        }
        // Only a state-1 reply reaches the view. Failed states and errors are dropped here, so the
        // view keeps showing the comment.
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(final BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getState() == 1) {
                    view.onCommentDeleted(position);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 对评论进行点赞
     * @param id reviewid
     */
    public void praiseComment(final long id, final int position, int statusbar, long itemid) {
        // Uses the same code table as cancelPraise, but with statusbar as the code: 8 and 9 both
        // send 1. Position here is a separate value that is only passed on to AppState.
        final Observable<BaseBean<String>> observable;
        if (statusbar == 8) {
            observable = ApiClient.getInstance().getCommentApi().praiseShortVideoComment(id, 1);
            //直播点赞
        } else if (statusbar == 9) {
            observable = ApiClient.getInstance().getCommentApi().praiseLiveVideoComment(id, 1);
            //新鲜事 点赞
        } else if (statusbar == 5) {
            observable = ApiClient.getInstance().getCommentApi()
                    .praiseNewsFeedComment(CommentDialogs.clickPraiseUrl(itemid),
                            new ParamNewsFeedPraiseComment(id + "", 5));
        } else {
            observable = ApiClient.getInstance().getCommentApi().praise(id + "", "2");
        }
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.updatePraiseState();
            }

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getState() == 1) {
                    view.clearTrackedView();
                    LongFlagEvent.postLongFlag(id, true);
                    // Unlike cancelPraise, a successful praise is also recorded in AppState, with
                    // both the comment id and the caller's position.
                    AppState.recordPraise(id, position);
                } else {
                    view.updatePraiseState();
                }
            }
        });
    }

    /**
     * 加载评论
     * @param id  item的id
     * @param statusbar 区分新闻还是短视频还是直播
     */
    public void loadComments(final int position, Long id, int pageNo, int pageSize, int statusbar) {
        // Starts as null, but every branch below assigns it before the subscription.
        Observable<BaseBean<Comment>> commentObservable= null;
        //短视频
        if (statusbar == 8) {
            // The item id fills two arguments, and pageSize is not sent for this code.
            commentObservable = ApiClient.getInstance().getCommentApi().getShortVideoReviewList(id, 1, pageNo, id);
            //直播
        } else if (statusbar == 9) {
            // Live and ordinary news pass target type "1" and send pageSize, which callers fill
            // with their order type, as order_type.
            commentObservable = ApiClient.getInstance().getCommentApi().getLiveReviewListWithSort(id + "", "1", pageNo, pageSize);
        } else if (statusbar == 5) {
            //新鲜事加载评论,转换为普通评论格式后输出
            commentObservable = ApiClient.getInstance().getCommentApi()
                    .newsFeedParentComment(CommentDialogs.parentCommentUrl(), "" + id, pageNo, 20, 2)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(new Function<Throwable, BaseBean<NewsFeedComment>>() {
                        // For code 5 the page size is fixed at 20 regardless of pageSize. Any
                        // request error becomes a bean with state 0, so the chain continues. The
                        // failure then reaches onNext below as a non-1 state, which shows the
                        // error, rather than reaching onError.
                        @Override
                        public BaseBean<NewsFeedComment> apply(Throwable throwable)
                                throws Exception {
                            BaseBean<NewsFeedComment> baseBean = new BaseBean<>();
                            baseBean.setState(0);
                            return baseBean;
                        }
                    })
                    .flatMap(new Function<BaseBean<NewsFeedComment>,
                            Observable<BaseBean<Comment>>>() {
                        // Rewraps the news-feed reply as a Comment bean with the same state. For a
                        // non-1 state no result is set, and only the state matters downstream.
                        @Override
                        public Observable<BaseBean<Comment>> apply(BaseBean<NewsFeedComment> newsFeedCommentBaseBean)
                                throws Exception {
                            BaseBean<Comment> baseBean = new BaseBean<>();
                            baseBean.setState(newsFeedCommentBaseBean.getState());
                            if (newsFeedCommentBaseBean.getState() == 1) {
                                NewsFeedComment newsFeedComment = newsFeedCommentBaseBean.getResult();
                                Comment comment = new Comment();
                                // The news-feed API sends the total as a string.
                                int total = 0;
                                try {
                                    // Example: "37" gives a record count of 37. A null or
                                    // non-numeric total throws NumberFormatException, so the count
                                    // stays 0.
                                    total = Integer.parseInt(newsFeedComment.getTotal());
                                } catch (NumberFormatException e) {
                                    // not a number: counted as 0
                                }
                                comment.setRecord_count(total);
                                List<Comment.ReviewListBean> reviewListBeans = new ArrayList<>();
                                List<NewsFeedComment.ListBean> comments = newsFeedComment.getList();
                                // Converts each news-feed item in order with
                                // newsFeedCommentToNewsComment, so the review list keeps the
                                // server's ordering.
                                for (NewsFeedComment.ListBean commentlistbean : comments) {
                                    Comment.ReviewListBean newsComment =
                                            NewsFeedComment.newsFeedCommentToNewsComment
                                                    (commentlistbean);
                                    reviewListBeans.add(newsComment);
                                }
                                comment.setReview_list(reviewListBeans);
                                baseBean.setResult(comment);
                            }
                            // Exactly one converted bean is emitted per reply.
                            return Observable.just(baseBean);
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
        } else {
            commentObservable = ApiClient.getInstance().getCommentApi()
                    .getReviewListWithSort("" + id, "1", pageNo, pageSize);
        }
        // The loading state for this position is shown before subscribing, so it precedes any
        // showComments or showError call.
        view.showLoading(position);
        subscribeQuietly(commentObservable, new CancelableObserver<BaseBean<Comment>>() {
            @Override
            public void onNext(BaseBean<Comment> commentBaseBean) {
                // Every load ends in either showComments or showError for the same position,
                // whether it failed by state or by error.
                if (commentBaseBean.getState() == 1) {
                    view.showComments(position, commentBaseBean.getResult());
                } else {
                    view.showError(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(position);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
