package com.valvaza.news.feed.presenter;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.dynamic.view.DynamicView;

/**
 * 用户动态
 */
public class UserDynamicPresenter extends BasePresenter<DynamicView> {
    /**
     * Guards cancelLike and praiseNews against a second tap while a request is in flight; both
     * share this one flag.
     */
    private boolean pending = false;

    public UserDynamicPresenter(DynamicView view) {
        super(view);
    }

    //取消点赞
    public void cancelLike(long dynamicId, final int position) {
        // A call made while pending is dropped, not queued.
        if (pending) {
            return;
        }

        pending = true;
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().cancelPraise(dynamicId, 2), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    view.setCommentCount(position);
                } else {
                    view.showPageNumber(position);
                }
                // Cleared in onNext and onError both; if the stream ended without either, the flag
                // would stay set and block further taps.
                pending = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                pending = false;
                view.showPageNumber(position);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //收藏动态
    public void toggleCollect(long dynamicId, final boolean collect) {
        // Only the collect flag passed in reaches the view on success; a failure state shows the
        // server's client message.
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().collectDynamic(5, dynamicId, collect), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    view.setHasMore(collect);
                } else {
                    AppUtils.showToast(bean.getClient_msg());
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

    //点赞/取消点赞动态
    public void likeDynamic(long dynamicId, final int adapterPosition, boolean like, int type, final int position) {
        // Success with like first records the liked id and adapter index, then updates the row.
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().doLike(dynamicId, like, type), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    if (like) {
                        // The long id is cast to int here, so ids above Integer.MAX_VALUE wrap.
                        AppState.recordPraise((int) dynamicId, adapterPosition);
                        view.setState(position);
                    } else {
                        view.setCommentCount(position);
                    }
                } else if (like) {
                    view.setLikeCount(position);
                } else {
                    view.showPageNumber(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (like) {
                    view.setLikeCount(position);
                } else {
                    view.showPageNumber(position);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //加载动态列表
    public void loadDynamicList(boolean isLoadMore, int page) {
        // Load more passes the list straight through, even if null or empty.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getDynamicList(1, page), new CancelableObserver<BaseBean<UserDynamicBean>>() {
            @Override
            public void onNext(BaseBean<UserDynamicBean> bean) {
                if (bean.getState() == 1) {
                    if (isLoadMore) {
                        view.showUserList(bean.getResult().getDynamic_list());
                    } else {
                        // A refresh only shows results when the list is non-empty; an empty or
                        // failed refresh sends -1 as the page count.
                        if (bean.getResult().getDynamic_list() != null && !bean.getResult().getDynamic_list().isEmpty()) {
                            view.showRefreshedList(bean.getResult().getDynamic_list());
                            view.setPageCount(bean.getResult().getDynamic_list().size());
                        } else {
                            view.setPageCount(-1);
                        }
                    }
                } else if (isLoadMore) {
                    view.showNoMore();
                } else {
                    view.setPageCount(-1);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (isLoadMore) {
                    view.showNoMore();
                } else {
                    view.setPageCount(-1);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //加载最新动态
    public void loadLatestDynamics() {
        loadNewDynamics(0);
    }

    /** The dynamics newer than firstIndex (0 = the latest page). */
    public void loadNewDynamics(int firstIndex) {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getDynamicList(1, firstIndex), new CancelableObserver<BaseBean<UserDynamicBean>>() {
            @Override
            public void onNext(BaseBean<UserDynamicBean> bean) {
                // showRetry runs on every response, before the state check.
                view.showRetry();
                if (bean.getState() == 1) {
                    view.showUserList(bean.getResult().getDynamic_list());
                }
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
                view.showRetry();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //加载更多动态
    public void loadMoreDynamics(final int page) {
        // Page 0 and later pages go to different view calls for each outcome: data, empty list,
        // failure or error.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getDynamicList(2, page), new CancelableObserver<BaseBean<UserDynamicBean>>() {
            @Override
            public void onNext(BaseBean<UserDynamicBean> bean) {
                if (bean.getState() == 1) {
                    if (bean.getResult().getDynamic_list() != null && !bean.getResult().getDynamic_list().isEmpty()) {
                        if (page == 0) {
                            view.showMoreList(bean.getResult().getDynamic_list());
                        } else {
                            view.showDynamicList(bean.getResult().getDynamic_list());
                        }
                    } else {
                        if (page == 0) {
                            view.showLoading();
                        } else {
                            view.showEmpty();
                        }
                    }
                } else {
                    if (page == 0) {
                        view.showNoMore();
                    } else {
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (page == 0) {
                    view.showNoMore();
                } else {
                    view.hideLoading();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //点赞
    public void praiseNews(long newsId, final int position) {
        // Same pending guard as cancelLike, shared with it.
        if (pending) {
            return;
        }
        pending = true;
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().praiseNewsDetail(newsId,2), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    view.setState(position);
                } else {
                    view.setLikeCount(position);
                }
                pending = false;
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other handlers, the error is not printed here.
                pending = false;
                view.setLikeCount(position);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 加载动态列表
     */
    public void loadNewDynamics(int page) {
        // Only success reaches the view; errors are just printed.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getDynamicList(1,page), new CancelableObserver<BaseBean<UserDynamicBean>>() {
            @Override
            public void onNext(BaseBean<UserDynamicBean> bean) {
                if (bean.getState() == 1) {
                    view.showNewList(bean.getResult().getDynamic_list());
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

}
