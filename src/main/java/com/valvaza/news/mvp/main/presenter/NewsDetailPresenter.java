/*
 * Drives the news detail screen for one article: loading the detail and related news, checking,
 * adding and removing a favorite, praising and cancelling praise, and marking the article read.
 * sourceType, set through setSourceType with a default of 1, goes with most requests. The
 * requesting flag is shared by addFavorite, removeFavorite, praiseNews and cancelPraise3. While
 * one of them is in flight, a call to any of the four returns at once, and onNext or onError
 * clears the flag. relatedPage counts up across loadRelatedNews calls.
 */
package com.valvaza.news.mvp.main.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctnews.detail.model.NewsDetailBean;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.detail.view.NewsDetailView;
import com.valvaza.newslite.R;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> {

    /**
     * Set back to false by both loadRelatedNews callbacks.
     */
    private boolean relatedLoading;
    /**
     * Sent as a string by the favorite and cancel-praise calls, and as an int by the related and
     * detail loads.
     */
    private int sourceType = 1;
    private boolean requesting = false;
    /**
     * Post-incremented per request, so the first call asks for page 0, the next for page 1, and so
     * on. Nothing in this class resets it.
     */
    private int relatedPage = 0;

    public NewsDetailPresenter(NewsDetailView view) {
        super(view);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * On state 1, the view gets the add_favorite_success text through onError, then hideProgress.
     * Any other state, or an error, leads to showLikeState.
     */
    public void addFavorite(String nid) {
        if (requesting) {
            return;
        }
        requesting = true;
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().addNewsFavorite(nid, "" + sourceType), new CancelableObserver<BaseBean<String>>() {

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                requesting = false;
                if (stringBaseBean.getState() == 1) {
                    view.onError(AppUtils.getString2(R.string.add_favorite_success));
                    view.hideProgress();
                } else {
                    view.showLikeState();
                }
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                view.showLikeState();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * On state 1, the view gets the cancel_favorite_success text through onError, then
     * onNetworkError. Any other state, or an error, leads to onRetry.
     */
    public void removeFavorite(String nid) {
        if (requesting) {
            return;
        }
        requesting = true;
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().deleteNewsFavorite(nid, "" + sourceType), new CancelableObserver<BaseBean<String>>() {

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                requesting = false;
                if (stringBaseBean.getState() == 1) {
                    view.onError(AppUtils.getString2(R.string.cancel_favorite_success));
                    view.onNetworkError();
                } else {
                    view.onRetry();
                }
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                view.onRetry();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkFavorite(String nid) {
        // Long.valueOf throws NumberFormatException for a non-numeric nid before any request is
        // made. Only a true result reaches the view, as showProgress.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getFavorites(Long.valueOf(nid)), new CancelableObserver<BaseBean<Boolean>>() {

            @Override
            public void onNext(BaseBean<Boolean> booleanBaseBean) {
                // A null result is treated as false.
                boolean result = Boolean.TRUE.equals(booleanBaseBean.getResult());
                if (result) {
                    view.showProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadRelatedNews(long nid, int request) {
        // The page number advances when the request is built, so a failed request still moves the
        // next call on to the following page.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getNewsRelated(nid, sourceType, request, relatedPage ++),  new CancelableObserver<BaseBean<List<NewsRelatedBean>>>() {

            @Override
            public void onNext(BaseBean<List<NewsRelatedBean>> listBaseBean) {
                relatedLoading = false;
                // State 1 passes the list to showRelatedNews. Other states and errors both lead to
                // onDetailLoaded.
                if (listBaseBean.getState() == 1) {
                    view.showRelatedNews(listBaseBean.getResult());
                } else {
                    view.onDetailLoaded();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                view.onDetailLoaded();
                relatedLoading = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadNewsDetail(long nid) {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getNewsDetail(nid, sourceType), new CancelableObserver<BaseBean<NewsDetailBean>>() {

            @Override
            public void onNext(BaseBean<NewsDetailBean> newsDetailBeanBaseBean) {
                // State 1 shows the detail with true. Another state calls setFavorite(false), and
                // an error calls setFavorite(true).
                if (newsDetailBeanBaseBean.getState() == 1) {
                    view.showNewsDetail(newsDetailBeanBaseBean.getResult(), true);
                } else {
                    view.setFavorite(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                view.setFavorite(true);
                t.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void markNewsRead(long nid) {
        // The body is the JSON object {"newsId": nid}. If building it throws JSONException, no
        // request is sent.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("newsId", nid);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            subscribe2(ApiClient.getInstance().getTaskApi().readNewsByNotification(requestBody), new CancelableObserver<BaseBean<Integer>>() {

                @Override
                public void onNext(BaseBean<Integer> integerBaseBean) {
                    // A successful response passes its integer result to setFontSize. An error
                    // leads to showCommentList.
                    if (integerBaseBean.isSuccess()) {
                        view.setFontSize(integerBaseBean.getResult());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.showCommentList();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void praiseNews(String nid) {
        if (requesting) {
            return;
        }
        requesting = true;
        // Forces source type 1 for this request only; later requests keep the value from
        // setSourceType.
        int sourceType = 1;
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().praiseNewsDetail(nid, "" + sourceType), new CancelableObserver<BaseBean<String>>() {

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                // Here the flag is cleared after the view call. Non-1 states clear it without
                // touching the view, and an error leads to showShareDialog.
                if (stringBaseBean.getState() == 1) {
                    view.showCommentBar();
                }
                requesting = false;
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                view.showShareDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the field sourceType. State 1 leads to showPlayer, other states only clear the flag,
     * and an error leads to onDetailEmpty.
     */
    public void cancelPraise3(String nid) {
        if (requesting) {
            return;
        }
        requesting = true;
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().cancelPraise(nid, "" + sourceType), new CancelableObserver<BaseBean<String>>() {

            @Override
            public void onNext(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getState() == 1) {
                    view.showPlayer();
                }
                requesting = false;
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                view.onDetailEmpty();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
