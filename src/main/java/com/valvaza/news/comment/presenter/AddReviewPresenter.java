/*
 * Sends a new comment to one of several comment endpoints chosen by sourceType and reports the
 * outcome to a CommentView. Short-video (8) comments, live (9) comments and the fallback all send
 * a ParamAddReview. News-feed comments (5) build a ParamNewsFeedAddComment, either from the parent
 * reply or from the news id. The news-feed stream is reshaped to emit the same
 * BaseBean<Comment.ReviewListBean> as the other endpoints, so one observer serves every branch. A
 * progress dialog stays up while the request runs.
 */
package com.valvaza.news.comment.presenter;

import com.valvaza.news.comment.util.CommentDialogs;
import com.valvaza.news.comment.view.CommentView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.entity.NewsFeedComment;
import com.valvaza.news.mctcomment.param.ParamAddReview;
import com.valvaza.news.mctcomment.param.ParamNewsFeedAddComment;
import com.valvaza.newslite.R;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 评论
 */

public class AddReviewPresenter extends BasePresenter<CommentView> {
    public AddReviewPresenter(CommentView view) {
        super(view);
    }

    /**
     * commentLevel 1 posts a top-level comment and 2 posts a reply. parent is read only on the
     * news-feed path with level 2, and newsId only on the news-feed path with level 1. On that
     * path commentLevel is unboxed for the comparisons, so a null level throws there.
     */
    @SuppressWarnings("unchecked")
    public void addReview2(Integer commentLevel, long sourceId, String content, int sourceType, long newsId, Comment.ReviewListBean parent) {
        // Declared raw because the branches produce streams of different element types. The
        // unchecked warning suppressed above comes from handing this raw stream to the typed
        // observer below.
        Observable observable;

        if (sourceType == 8) {
            // Ids and level travel as strings built by concatenation, so sourceId 42 and level 1
            // become "42" and "1".
            observable = ApiClient.getInstance().getCommentApi().addShortVideoComment(new ParamAddReview("" + sourceId, "" + commentLevel, content));
        } else if (sourceType == 9) {
            observable = ApiClient.getInstance().getCommentApi().addLiveReview(new ParamAddReview("" + sourceId, "" + commentLevel, content));
        } else if (sourceType == 5) {
            // Filled in only for levels 1 and 2.
            ParamNewsFeedAddComment param = null;

            if (commentLevel == 2) {
                // A reply takes the parent's ids, source type and the quoted parent author and
                // text, and sits one level deeper. A reply to a level-1 comment is therefore sent
                // with level 2.
                param = new ParamNewsFeedAddComment(
                        parent.getParentId(),
                        parent.getSourceType(),
                        content,
                        parent.getObjectId(),
                        parent.getCommentLevel() + 1,
                        parent.getBaseId(),
                        parent.getParentMemberId(),
                        parent.getParentNickName(),
                        parent.getParentCommentContent()
                );
            } else if (commentLevel == 1) {
                // A top-level comment has "0" as its parent and base id, source type 5 and level
                // 1. It uses the news id as its object id and leaves the parent author, nickname
                // and text empty.
                param = new ParamNewsFeedAddComment(
                        "0",
                        5,
                        content,
                        newsId + "",
                        1,
                        "0",
                        "", "", ""
                );
            }

            // The request is subscribed on the io scheduler.
            observable = ApiClient.getInstance()
                    .getCommentApi()
                    .addNewsFeedComment(CommentDialogs.publishCommentUrl(), param)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(new Function<Throwable, BaseBean<NewsFeedComment.ListBean>>() {
                        @Override
                        public BaseBean<NewsFeedComment.ListBean> apply(Throwable throwable) throws Exception {
                            BaseBean<NewsFeedComment.ListBean> errorBean = new BaseBean<>();
                            errorBean.setState(0);

                            return errorBean;
                        }
                    })
                    .flatMap(new Function<BaseBean<NewsFeedComment.ListBean>, Observable<BaseBean<Comment.ReviewListBean>>>() {
                        @Override
                        public Observable<BaseBean<Comment.ReviewListBean>> apply(BaseBean<NewsFeedComment.ListBean> listBeanBaseBean) throws Exception {
                            BaseBean<Comment.ReviewListBean> newsFeedCommentBaseBean = new BaseBean<>();
                            newsFeedCommentBaseBean.setState(listBeanBaseBean.getState());
                            newsFeedCommentBaseBean.setClient_msg(listBeanBaseBean.getClient_msg());

                            if (listBeanBaseBean.getState() == 1) {
                                Comment.ReviewListBean listBean = NewsFeedComment.newsFeedCommentToNewsComment(listBeanBaseBean.getResult());

                                newsFeedCommentBaseBean.setResult(listBean);
                            }

                            return Observable.just(newsFeedCommentBaseBean);
                        }
                    });
        } else {
            // Any other source type goes to the general review endpoint.
            observable = ApiClient.getInstance().getCommentApi().addReview(new ParamAddReview("" + sourceId, "" + commentLevel, content));
        }

        // The dialog is shown before subscribing and hidden in onComplete or onError.
        view.showProgressDialog(R.string.comment_send_loading);

        // A state of 1 hands the created comment to the view. Any other state shows the server's
        // client message as a toast.
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<Comment.ReviewListBean>>() {
            @Override
            public void onNext(BaseBean<Comment.ReviewListBean> value) {
                if (value.getState() == 1) {
                    view.onCommentSuccess(value.getResult());
                } else {
                    view.showToast(value.getClient_msg());
                }
            }

            @Override
            public void onComplete() {
                view.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The error path also hides the general loading indicator, which onComplete leaves
                // alone.
                view.hideProgressDialog();
                view.hideLoading();
            }
        });

    }

}
