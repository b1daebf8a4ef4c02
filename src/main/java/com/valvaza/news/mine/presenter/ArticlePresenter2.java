/*
 * Loads a member's article list page by page, likes or unlikes an item, asks the server to refresh
 * a dynamic item, and deletes an article. Each method builds an RxJava observable from ApiClient
 * and subscribes it through a BasePresenter helper. Results go back to ArticleView callbacks
 * together with the adapter position the caller passed in, so the view can update that one row.
 * refreshArticles and loadMoreArticles share loadArticles and differ only in the isRefresh flag,
 * which picks the first-page or append callbacks. isPraising is the only shared state, and it
 * blocks a second like request while one is pending.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.ArticleEntity;
import com.valvaza.news.mctmine.param.DeleteArticleParam;
import com.valvaza.news.mine.view.ArticleView;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePresenter2 extends BasePresenter<ArticleView> {

    public ArticlePresenter2(ArticleView view) {
        super(view);
    }

    /**
     * Set when a like or unlike request starts and cleared in onNext or onError; while it is true,
     * praise returns at once, so rapid taps send only one request.
     */
    boolean isPraising = false;

    /**
     * Loads the first page; the cursor and page size pass through unchanged to the list endpoint.
     */
    public void refreshArticles(long member_id, String cursor, int pageSize) {
        loadArticles(member_id, true, cursor, pageSize);
    }

    /**
     * Posts the id and sourceType as a JSON body. On state 1 the returned string goes to the view
     * with the row position; other states and network errors produce no view callback.
     */
    public void refreshDynamic2(long thresholdId, int sourceType, int adapterPosition) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", thresholdId);
            json.put("sourceType", sourceType);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineApi().refreshDynamic(body);
            subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
                @Override
                public void onNext(BaseBean<String> bean) {
                    if(bean.getState() == 1) {
                        view.onRefreshDynamic(bean.getResult(), adapterPosition);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {

                }

            });
        } catch (JSONException e) {
            // If building the JSON fails, the request is never sent and only a stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * isRefresh decides which callbacks get both success and failure: a failed refresh shows the
     * retry state, while a failed load-more calls onLoadMoreArticles with null, so that callback
     * must accept a null argument.
     */
    private void loadArticles(long member_id, final boolean isRefresh, String cursor, int pageSize) {
        Observable<BaseBean<ArticleEntity>> observable = ApiClient.getInstance().getMineJavaApi()
                .getUserArticleList(member_id, cursor, pageSize);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<ArticleEntity>>() {
            @Override
            public void onNext(BaseBean<ArticleEntity> bean) {
                // State 1 counts as success. On a refresh the result replaces the first page; on a
                // load-more it is appended whether or not its list is empty.
                if(bean.getState() == 1) {
                    if(isRefresh) {
                        view.onFirstPageLoaded(bean.getResult());
                    } else {
                        if(bean.getResult().getList() != null && !bean.getResult().getList().isEmpty()) {
                            view.onLoadMoreArticles(bean.getResult());
                        } else {
                            view.onLoadMoreArticles(bean.getResult());
                        }
                    }
                } else {
                    if(isRefresh) {
                        view.onRetryStateShown();
                    } else {
                        // null marks a failed page, which the view can tell apart from a result
                        // whose list is empty.
                        view.onLoadMoreArticles(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(isRefresh) {
                    view.onRetryStateShown();
                } else {
                    view.onLoadMoreArticles(null);
                }
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * 点赞或取消点赞，请求未返回前忽略重复调用
     */
    public void praise(final boolean isPraise, long id, final int position) {
        // Calls made while a request is pending are dropped without any view callback.
        if(isPraising) {
            return;
        }
        isPraising = true;

        Observable<BaseBean<String>> observable = null;
        if(isPraise) {
            // The id goes to the news API as a string, and the second argument is fixed at "1" for
            // both praise and cancel.
            observable = ApiClient.getInstance().getNewsApi().praiseNewsDetail(id + "", "1");
        } else {
            observable = ApiClient.getInstance().getNewsApi().cancelPraise(id + "", "1");
        }

        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // The flag is cleared before any view callback, so a callback that calls praise
                // again is not blocked.
                isPraising = false;
                if(bean.getState() == 1) {
                    view.onPraiseResult(isPraise, position);
                } else {
                    // A non-success state is treated like an error so the view can revert.
                    view.onPraiseStateChanged(isPraise, position);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure reaches the same callback as a non-success state, with the
                // isPraise value and position the caller passed.
                view.onPraiseStateChanged(isPraise, position);
                isPraising = false;
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * 删除用户文章
     */
    public void deleteArticle(long id, String contentType, long memberId, final int adapterPosition) {
        // The id, content type and member id travel in one param object. On success the server's
        // string and the adapter position go to the view; any other state or an error calls
        // onDeleteArticleFail.
        DeleteArticleParam param = new DeleteArticleParam(id, contentType, memberId);
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineJavaApi().deleteDynamicArticle(param);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if(bean.getState() == 1) {
                    view.onDeleteArticleSuccess(bean.getResult(), adapterPosition);
                } else {
                    view.onDeleteArticleFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onDeleteArticleFail();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Sends the same request as refreshArticles but with isRefresh false, so results go to the
     * append callbacks; the caller supplies the cursor of the next page.
     */
    public void loadMoreArticles(long member_id, String cursor, int pageSize) {
        loadArticles(member_id, false, cursor, pageSize);
    }

}
