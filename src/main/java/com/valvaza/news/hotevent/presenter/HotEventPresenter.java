/*
 * Fetches one page of hot events from the API and reports the outcome to the view, tagged with the
 * caller's list position. The view is put into its loading state before the subscription starts.
 * Afterwards it receives either the parsed result or a failure for that same position.
 */
package com.valvaza.news.hotevent.presenter;

import com.valvaza.news.hotevent.view.HotEventView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mcthotevent.entity.HotEvent;

import io.reactivex.Observable;

public class HotEventPresenter extends BasePresenter<HotEventView> {
    public HotEventPresenter(HotEventView view) {
        super(view);
    }
    public void loadHotEvents(int position, int page) {
        Observable<BaseBean<HotEvent>> promotionalList = ApiClient.getInstance().getHotEventApi().getPromotionalList( page);
        view.showLoading(position);
        subscribeQuietly(promotionalList, new CancelableObserver<BaseBean<HotEvent>>() {
            @Override
            public void onNext(BaseBean<HotEvent> result) {
                // Only state 1 counts as success. Any other state is reported through
                // showLoadFailed with the same position, exactly as a stream error is.
                if (result.getState() == 1)
                    view.showHotEvents(position, result.getResult());
                else
                    view.showLoadFailed(position);
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadFailed(position);

            }

            @Override
            public void onComplete() {
            }
        });
    }
}
