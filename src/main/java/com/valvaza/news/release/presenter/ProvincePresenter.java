/*
 * Loads the province list from the release API for a ProvinceView. A response with state 1 goes to
 * showProvinces. Any other state shows the server's client message as a toast and calls
 * showProvinceError, and a stream error prints its trace and calls showProvinceError.
 */
package com.valvaza.news.release.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.release.view.ProvinceView;

import io.reactivex.Observable;

import java.util.List;

public class ProvincePresenter extends BasePresenter<ProvinceView> {

    public ProvincePresenter(ProvinceView provinceView) {
        super(provinceView);
    }

    public void loadProvinces() {
        Observable<BaseBean<List<ProvinceEntity>>> entityObservable = ApiClient.getInstance().getReleaseApi().getProvinceList();
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<List<ProvinceEntity>>>() {
            @Override
            public void onNext(BaseBean<List<ProvinceEntity>> entity) {
                // Only state 1 counts as success, and the result list is passed on as received.
                if (entity.getState() == 1) {
                    view.showProvinces(entity.getResult());
                } else {
                    AppUtils.showToast(entity.getClient_msg());
                    view.showProvinceError();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showProvinceError();
            }

            // Completion needs no action, because every outcome is handled in onNext or onError.
            @Override
            public void onComplete() {}
        });
    }
}
