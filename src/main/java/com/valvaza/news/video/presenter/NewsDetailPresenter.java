/*
 * Serves a news video detail screen: it loads the detail and related videos, checks and changes
 * the favorite state, sends likes and dislikes, and reports a read through the task API. Each
 * method makes one request and reports back through NewsDetailView. Favorite callbacks take 1 for
 * adding and 2 for removing. Like and dislike callbacks take 1 for like and 2 for dislike, and a
 * failure asks the view to revert that state.
 */
package com.valvaza.news.video.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.mctvideo.entity.VideoRelated;
import com.valvaza.news.video.view.NewsDetailView;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> {
    public NewsDetailPresenter(NewsDetailView view) {
        super(view);
    }

    /**
     * 收藏新闻
     */
    public void favoriteNews(Long newsId) {
        // The id is sent as a decimal string through the news favorite API.
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().addNewsFavorite(newsId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // The server's client message goes to view.onError before the state is checked, so
                // it is passed on for success and failure alike.
                view.onError(bean.getClient_msg());
                // Code 1 ties this result to adding a favorite.
                if (bean.getState() == 1) view.showFavoriteSuccess(1);
                else view.showFavoriteError(1);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.showFavoriteError(1);
            }
        });
    }

    /**
     * 点踩新闻
     */
    public void dislikeNews(Long newsId) {
        // Dislike and undislike go through addTread and cancelTread with a Long id. Like and
        // unlike instead send the id as a string to praise and cancel_praise.
        subscribeShowingErrors(ApiClient.getInstance().getCommentApi().addTread(newsId), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) view.onLikeDislikeSuccess(2);
                else view.updateLikeDislikeState(2);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.updateLikeDislikeState(2);
            }
        });
    }

    /**
     * 取消点赞新闻
     */
    public void cancelNewsLike(long newsId) {
        subscribeShowingErrors(ApiClient.getInstance().getCommentApi().cancel_praise(newsId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    // Unlike the favorite methods, the client message is forwarded only when the
                    // state is 1.
                    view.onError(bean.getClient_msg());
                    view.onLikeDislikeSuccess(1);
                }
                else view.updateLikeDislikeState(1);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.updateLikeDislikeState(1);
            }
        });
    }

    /**
     * 取消点踩新闻
     */
    public void cancelNewsDislike(Long newsId) {
       subscribeShowingErrors(ApiClient.getInstance().getCommentApi().cancelTread(newsId), new CancelableObserver<BaseBean<String>>() {
           @Override
           public void onNext(BaseBean<String> bean) {
               // Code 2 marks the dislike counter, both when confirming and when reverting.
               if (bean.getState() == 1) view.onLikeDislikeSuccess(2);
               else view.updateLikeDislikeState(2);
           }

           @Override
           public void onComplete() {

           }

           @Override
           public void onError(Throwable e) {
               view.updateLikeDislikeState(2);
           }
       });
    }

    public void checkFavorite(String newsId) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric id, before any
        // request is made.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getFavorites(Long.valueOf(newsId)), new CancelableObserver<BaseBean<Boolean>>() {
            @Override
            public void onNext(BaseBean<Boolean> bean) {
                // getResult() returns a Boolean that may be null; only a true result counts. A
                // false result is ignored, which leaves the view with no "not favorited"
                // callback.
                if (Boolean.TRUE.equals(bean.getResult())) view.showFavorited();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed; the view gets no callback.
                e.printStackTrace();
            }
        });
    }

    /**
     * 取消收藏新闻
     */
    public void unfavoriteNews(Long newsId) {
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().deleteNewsFavorite(newsId+"", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                view.onError(bean.getClient_msg());
                // Code 2 tells the view this result belongs to removing a favorite, not adding
                // one.
                if (bean.getState() == 1) view.showFavoriteSuccess(2);
                else view.showFavoriteError(2);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.showFavoriteError(2);
            }
        });
    }

    /**
     * 获取相关视频
     */
    public void loadRelatedVideos(long videoId) {
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoRelated(videoId), new CancelableObserver<BaseBean<VideoRelated>>() {
            @Override
            public void onNext(BaseBean<VideoRelated> bean) {
                // Related videos appear only on success; failed states and errors leave the view
                // unchanged.
                if (bean.getState() == 1) view.showRelatedVideos(bean.getResult());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 点赞新闻
     */
    public void likeNews(long newsId) {
        subscribeShowingErrors(ApiClient.getInstance().getCommentApi().praise(newsId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    view.onError(bean.getClient_msg());
                    view.onLikeDislikeSuccess(1);
                }
                else view.updateLikeDislikeState(1);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.updateLikeDislikeState(1);
            }
        });
    }

    /**
     * 获取视频新闻详情
     */
    public void loadVideoDetail(long videoId, int type) {
        Observable<BaseBean<VideoDetail>> observable = ApiClient.getInstance().getVideoApi().getVideoNewsDetail(videoId, type);
        // The loading view is shown before subscribing, and both a failed state and an error end
        // in showLoadError.
        view.showLoadingView();
        subscribeQuietly(observable, new CancelableObserver<BaseBean<VideoDetail>>() {
            @Override
            public void onNext(BaseBean<VideoDetail> bean) {
                if (bean.getState() == 1) {
                    view.showVideoDetail(bean.getResult());
                }else {
                    view.showLoadError();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError();
            }
        });
    }

    public void markNewsRead(long newsId) {
        // Builds a JSON body of the form {"newsId": 123} for a newsId of 123.
        JSONObject data = new JSONObject();
        // JSONObject.put declares JSONException, so the try is required. If it is thrown, the
        // whole request is skipped.
        try {
            data.put("newsId", newsId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
            // This request goes through subscribe2 rather than the subscribe helpers used by the
            // other methods in this presenter.
            subscribe2(ApiClient.getInstance().getTaskApi().readNewsByNotification(body), new CancelableObserver<BaseBean<Integer>>() {
                @Override
                public void onNext(BaseBean<Integer> bean) {
                    // Success here is judged by isSuccess rather than by a state of 1 as elsewhere
                    // in this presenter.
                    if (bean.isSuccess()) view.showReadNewsSuccess(bean.getResult());
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // Only an error calls onLoadFinished; success calls showReadNewsSuccess
                    // instead, and completion does nothing.
                    view.onLoadFinished();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
