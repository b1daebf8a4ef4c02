/*
 * Drives a user's activity feed: it loads the feed by user id or by source type and member id,
 * likes and unlikes items, deletes items, and fetches short-video detail before opening it. Each
 * method builds one request from ApiClient, subscribes it through a BasePresenter helper, and maps
 * the response to DynamicView callbacks. The adapter position the caller gives is passed back, so
 * a single row can be updated. Some successful likes are also recorded in AppState. The presenter
 * has no fields of its own, so each call stands alone.
 */
package com.valvaza.news.mine.presenter;

import android.util.Log;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mine.view.DynamicView;

import io.reactivex.Observable;

/**
 * 用户动态
 */
public class DynamicPresenter extends BasePresenter<DynamicView> {

    public DynamicPresenter(DynamicView view) {
        super(view);
    }

    /**
     * 点赞
     */
    public void doLike2(final long id, final int liketype, final boolean isLike, int articleType, final int
            adapterPosition) {
        // isLike selects like or unlike on the same endpoint. State 1 reports success for the
        // matching direction; other states and errors give no view callback.
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineJavaApi()
                .doLike(id, isLike, articleType);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if(bean.getState() == 1) {
                    if(isLike) {
                        // Only a successful like is recorded, with the id narrowed to int
                        // alongside liketype. An id above Integer.MAX_VALUE wraps, for example
                        // 2147483648 becomes -2147483648.
                        AppState.recordPraise((int) id, liketype);
                        view.onPraiseSuccess(adapterPosition);
                    } else {
                        view.onCancelPraiseSuccess(adapterPosition);
                    }
                }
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
     * 取消点赞
     */
    public void cancelPraise2(long id, int type, final int position) {
        // Unlikes through a separate endpoint that takes an id and a type. Only state 1 reaches
        // the view; errors are just printed.
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().cancelPraise(id, type), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if(bean.getState() == 1) {
                    view.onCancelPraiseSuccess(position);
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

    /**
     * 获取用户动态
     */
    public void loadUserDynamic(String userId) {
        // Success here is decided by isSuccess rather than a state check. An empty or missing
        // dynamic list still goes to onDynamicListLoaded, so the view handles the empty case
        // itself.
        Observable<BaseBean<UserDynamicBean>> observable = ApiClient.getInstance().getMineApi().getUserDynamic(userId);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<UserDynamicBean>>() {
            @Override
            public void onNext(BaseBean<UserDynamicBean> bean) {
                if(bean.isSuccess()) {
                    if(bean.getResult().getDynamic_list() == null || bean.getResult().getDynamic_list().size() == 0) {
                        view.onDynamicListLoaded(bean.getResult());
                    } else {
                        view.onDynamicListLoaded(bean.getResult());
                    }
                } else {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFailed();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * 新闻点赞
     *
     * @param id 文章id
     */
    public void praiseNewsDetail2(long id, final int sourceType, final int adapterPosition, final int authorId) {
        // On state 1 the row is marked liked first. Only for sourceType 2 is the like also
        // recorded in AppState, and the early return skips that step when authorId equals the
        // signed-in member's id, as when members like their own post.
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineApi().praiseNewsDetail(id, sourceType);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if(bean.getState() == 1) {
                    view.onPraiseSuccess(adapterPosition);
                    if(sourceType == 2) {
                        if(authorId == UserSession.getMemberId()) {
                            return;
                        }
                        AppState.recordPraise(id, authorId);
                    }
                }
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
     * Handled the same way as loadUserDynamic, except that the feed is chosen by source type and
     * member id and completion is logged.
     */
    public void loadUserDynamicByMemberId(int source_type, String member_id) {
        Observable<BaseBean<UserDynamicBean>> observable = ApiClient.getInstance().getMineApi().getUserDynamicByMemberId(source_type, member_id);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<UserDynamicBean>>() {
            @Override
            public void onNext(BaseBean<UserDynamicBean> bean) {
                if(bean.isSuccess()) {
                    if(bean.getResult().getDynamic_list() == null || bean.getResult().getDynamic_list().size() == 0) {
                        view.onDynamicListLoaded(bean.getResult());
                    } else {
                        view.onDynamicListLoaded(bean.getResult());
                    }
                } else {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                Log.d("TAG", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFailed();
            }

        });
    }

    /**
     * 删除动态
     */
    public void deleteDynamic2(final long id, final int adapterPosition) {
        // The progress dialog opens before subscribing and closes in both onNext and onError.
        // onDeleteSuccess and resetList run only for state 1, so a rejected delete just hides the
        // dialog.
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineApi().deleteDynamic(id);
        view.showProgressDialog();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                view.hideProgressDialog();
                if(bean.getState() == 1) {
                    view.onDeleteSuccess(bean.getResult(), adapterPosition);
                    view.resetList();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Fetches the video and opens it with the caller's msg. A failed state shows the server's
     * client message, and a network error calls onError4 with an empty string.
     */
    public void loadVideoDetail(final long id, final String msg) {
        Observable<BaseBean<ShortVideo>> observable = ApiClient.getInstance().getMineApi().getVideoDetail(id);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<ShortVideo>>() {
            @Override
            public void onNext(BaseBean<ShortVideo> bean) {
                if(bean.isSuccess()) {
                    view.openShortVideo(bean.getResult(), msg);
                } else {
                    view.onError4(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError4("");
            }
        });
    }

}
