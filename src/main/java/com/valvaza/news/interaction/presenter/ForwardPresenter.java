/*
 * Sends comment and forward requests for a ReviewView and turns each server reply into view
 * updates. Every method builds an RxJava Observable from an ApiClient API, pairs it with an
 * anonymous CancelableObserver and hands both to subscribeShowingErrors from BasePresenter.
 * Replies carry a numeric state where 1 means success. The two forward paths open a progress
 * dialog before subscribing and close it again on every reply or error, while the inherited view
 * field receives all results.
 */
package com.valvaza.news.interaction.presenter;

import com.valvaza.news.review.ReviewView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiException;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctcomment.entity.Comment;
import com.valvaza.news.mctcomment.param.ParamAddReview;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * - @desc  转发和文章评论presenter
 */

public class ForwardPresenter extends BasePresenter<ReviewView> {

    /**
     * Hands the view to BasePresenter; the observers below reach it through the inherited view
     * field.
     */
    public ForwardPresenter(ReviewView view) {
        super(view);
    }

    /**
     * 发表评论
     *
     * @param newsId  newsId
     * @param content content
     */
    public void addReview(long newsId, String content) {
        // Both numbers become strings by concatenation, so newsId 42 is sent as "42" and the
        // second argument as "1".
        ParamAddReview paramAddReview = new ParamAddReview(newsId + "", 1 + "", content);
        Observable<BaseBean<Comment.ReviewListBean>> mObservable = ApiClient.getInstance().getCommentApi().addReview(paramAddReview);
        CancelableObserver<BaseBean<Comment.ReviewListBean>> observer = new CancelableObserver<BaseBean<Comment.ReviewListBean>>(){
            @Override
            public void onNext(BaseBean<Comment.ReviewListBean> objBaseResult) {
                // A state other than 1 is dropped without any view callback, so a rejected comment
                // leaves the screen unchanged.
                if (objBaseResult.getState() != 1){
                    return;
                }
                Comment.ReviewListBean addReviews = objBaseResult.getResult();
                view.showReview(addReviews);
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed to the stack trace; this observer does not notify the
                // view.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        subscribeShowingErrors(mObservable, observer);
    }

    /**
     * Posts the follow-up comment typed with a forward (ForwardActivity, type 6).
     */
    public void publishComment(long newsId, String content) {
        // Delegates unchanged to addReview, so a forward's follow-up comment uses the same request
        // and the same showReview callback.
        addReview(newsId, content);
    }

    /**
     * 转发文章
     *
     * @param content 内容
     * @param isNews  isNews
     */
    public void forwardNews(final String content, boolean isNews) {
        //类型，新闻资讯，视频资讯
        Observable<BaseBean<String>> mObservable;
        // The caller's content is sent verbatim as a JSON request body, so it has to be serialized
        // JSON already rather than plain comment text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // isNews picks the endpoint: true uses the forward API's forwardNews, false the general
        // API service's forwardShortVideo; both share the body and the reply handling below.
        if (isNews) { //转发文章
            mObservable = ApiClient.getInstance().getForwardApi().forwardNews(body);
        } else {  //转发视频
            mObservable = ApiClient.getInstance().getApiService().forwardShortVideo(body);
        }
        // Opened before subscribing; each onNext and onError branch below closes it again.
        view.showProgressDialog();
        CancelableObserver<BaseBean<String>> observer = new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> objBaseResult) {
                // For example, state 1 ends the refresh, state 400 shows the already_forward
                // string, and any other state, such as 500, shows the server's client_msg.
                if (objBaseResult.getState() == 1) {
                    view.finishRefresh();
                } else if (objBaseResult.getState() == 400) {
                    view.onError(AppUtils.getString(R.string.already_forward));
                } else {
                    view.onError(objBaseResult.getClient_msg());
                }
                view.hideProgressDialog();

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.hideProgressDialog();
                // A failed call still counts as already forwarded when it is an ApiException whose
                // error_msg equals this fixed server message; every other error falls back to the
                // empty state.
                if (e instanceof ApiException && "\u60a8\u5df2\u8f6c\u53d1\u8fc7\u8be5\u8d44\u8baf".equals(((ApiException) e).getBaseBean().getError_msg())) {
                    view.onError(AppUtils.getString(R.string.already_forward));
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        subscribeShowingErrors(mObservable, observer);
    }

    /**
     * 转发动态
     *
     * @param paramJson json
     */
    public void forwardDynamic(String paramJson) {
        // Mirrors forwardNews for a dynamic post, with the same JSON body, progress dialog and
        // state handling, but always on the forward API's forwardDynamic endpoint.
        Observable<BaseBean<String>> mObservable;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson);
        mObservable = ApiClient.getInstance().getForwardApi().forwardDynamic(body);
        view.showProgressDialog();
        CancelableObserver<BaseBean<String>> observer = new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> objBaseResult) {
                if (objBaseResult.getState() == 1) {
                    view.finishRefresh();
                } else if (objBaseResult.getState() == 400) {
                    view.onError(AppUtils.getString(R.string.already_forward));
                } else {
                    view.onError(objBaseResult.getClient_msg());
                }
                view.hideProgressDialog();

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.hideProgressDialog();
                if (e instanceof ApiException && "\u60a8\u5df2\u8f6c\u53d1\u8fc7\u8be5\u8d44\u8baf".equals(((ApiException) e).getBaseBean().getError_msg())) {
                    view.onError(AppUtils.getString(R.string.already_forward));
                } else {
                    view.showEmptyState();
                }
            }
        };
        subscribeShowingErrors(mObservable, observer);
    }
}
