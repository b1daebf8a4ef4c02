/*
 * Adds, removes and checks a favorite for one item, choosing the endpoint by the type string held
 * in the presenter. Type "5" sends all three calls to the dynamic-collection endpoints, which take
 * the id as a number with a fixed kind of 5. Any other type uses the news favorite endpoints, with
 * the id and type passed as strings. setType should run before the other methods, since each one
 * reads type when called. addFavorite and removeFavorite share the pending flag, so while a
 * request from either is in flight, a second call from either returns at once.
 */
package com.valvaza.news.feed.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.dynamic.view.InputView;

import io.reactivex.Observable;

public class FavoritePresenter extends BasePresenter<InputView> {
    /**
     * Set before an add or remove request is sent and cleared in onNext or onError; onComplete
     * leaves it as it is.
     */
    private boolean pending;
    /**
     * Defaults to "1", which selects the news favorite endpoints until setType changes it.
     */
    private String type="1";
    public FavoritePresenter(InputView view) {
        super(view);
    }

    public void addFavorite(String newsId) {
        if (pending) {
            return;
        }
        pending = true;
        Observable<BaseBean<String>> observable;
        if(type.equals("5")) {
            // A null or empty newsId is sent as id 0, so "" gives collectDynamic(5, 0, true). Any
            // other text must parse as a long.
            long i =0;
            if(newsId!=null&&!newsId.equals("")){
                i = Long.parseLong(newsId);
            }
            // The final true asks for collection; removeFavorite passes false to the same
            // endpoint.
            observable = ApiClient.getInstance().getNewsApi().collectDynamic(5, i, true);
        }else {
            observable = ApiClient.getInstance().getNewsApi().addNewsFavorite(newsId,type);
        }
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // pending is cleared before the view calls, so a follow-up request is allowed
                // whichever branch runs. A failed reply shows the server's client_msg.
                pending = false;
                if (bean.isSuccess()) {
                    view.hideProgress();
                } else {
                    view.showError(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                pending = false;
                view.clearInput();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Read-only check that does not touch pending, so it can run while an add or remove is in
     * flight. Only a positive result calls the view; a negative result or an error leaves it
     * unchanged.
     */
    public void checkFavorited(String newsId) {
        if(type.equals("5")) {
            long i =0;
            if(newsId!=null&&!newsId.equals("")){
                i = Long.parseLong(newsId);
            }
            subscribeShowingErrors(ApiClient.getInstance().getNewsApi().isDynamicCollected(i, 5), new CancelableObserver<BaseBean<Integer>>() {
                @Override
                public void onNext(BaseBean<Integer> bean) {
                    // Result 1 means collected; a null result means not collected.
                    if (Integer.valueOf(1).equals(bean.getResult())) {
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
        }else {
            // Long.valueOf throws NumberFormatException for a null, empty or non-numeric newsId
            // here, whereas the type-5 branch maps null and empty to 0.
            subscribeShowingErrors(ApiClient.getInstance().getNewsApi().getFavorites(Long.valueOf(newsId)), new CancelableObserver<BaseBean<Boolean>>() {
                @Override
                public void onNext(BaseBean<Boolean> bean) {
                    // Boolean.TRUE.equals avoids unboxing, so a null result is treated as not
                    // favorited.
                    if (Boolean.TRUE.equals(bean.getResult())) {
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
    }

    public void removeFavorite(String newsId) {
        if (pending) {
            return;
        }
        pending = true;
        Observable<BaseBean<String>> observable;
        if(type.equals("5")) {
            long i =0;
            if(newsId!=null&&!newsId.equals("")){
                i = Long.parseLong(newsId);
            }
            observable =ApiClient.getInstance().getNewsApi().collectDynamic(5, i, false);
        }else {
            observable = ApiClient.getInstance().getNewsApi().deleteNewsFavorite(newsId,type);
        }
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Only a successful reply is reported to the view as removed.
                pending = false;
                if (bean.isSuccess()) {
                    view.clearInput();
                } else {
                    view.showError(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A stream error clears pending and calls hideKeyboard; the error itself is only
                // printed.
                pending = false;
                view.hideKeyboard();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setType(String type) {
        this.type = type;
    }
}
