/*
 * Fetches version information from the server and passes it to VersionView. It calls
 * onVersionLoaded on state 1 and onVersionError with an empty message for any other state or after
 * logging a network error.
 */
package com.valvaza.news.mine.presenter;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.VersionBean;
import com.valvaza.news.mine.view.VersionView;

import io.reactivex.Observable;

/**
 * 版本信息
 */
public class VersionPresenter extends BasePresenter<VersionView> {

    public VersionPresenter(VersionView view) {
        super(view);
    }

    public void checkVersion() {
        Observable<BaseBean<VersionBean>> observable = ApiClient.getInstance().getMineApi().getVersion();
        // The view receives the same empty-message error for a rejected response and for a network
        // failure, so the two cannot be told apart there.
        subscribeQuietly(observable, new CancelableObserver<BaseBean<VersionBean>>() {
            @Override
            public void onNext(BaseBean<VersionBean> bean) {
                if(bean.getState() == 1) {
                    view.onVersionLoaded(bean.getResult());
                } else {
                    view.onVersionError("");
                }
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
                view.onVersionError("");
            }

            @Override
            public void onComplete() {
            }

        });
    }

}
