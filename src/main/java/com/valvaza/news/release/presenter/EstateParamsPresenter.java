/*
 * Fetches release-form options from the release API and hands them to an EstateParamsView. Each of
 * the three loaders builds one request, subscribes through the inherited subscribeShowingErrors,
 * and follows the same rule. A response with state 1 passes its result list to the view; any other
 * state shows the server's client message as a toast and calls onFail, and a stream error prints
 * its trace and calls onFail. The loaders differ only in endpoint and in which view method
 * receives the list.
 */
package com.valvaza.news.release.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctrelease.entity.EstateParamsResponseEntity;
import com.valvaza.news.mctrelease.entity.TypeEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.release.view.EstateParamsView;

import io.reactivex.Observable;

import java.util.List;

public class EstateParamsPresenter extends BasePresenter<EstateParamsView> {

    public EstateParamsPresenter(EstateParamsView view) {
        super(view);
    }

    /**
     * Requests the TypeEntity list for the given content type; success goes to showEstateTypes.
     */
    public void loadContentTypes(int contentType) {
        Observable<BaseBean<List<TypeEntity>>> entityObservable = ApiClient.getInstance().getReleaseApi().getContentType(contentType);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<List<TypeEntity>>>() {
            @Override
            public void onNext(BaseBean<List<TypeEntity>> entity) {
                // Only state 1 counts as success, and the result is passed on as received.
                if (entity.getState() == 1) {
                    view.showEstateTypes(entity.getResult());
                } else {
                    AppUtils.showToast(entity.getClient_msg());
                    view.onFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onFail();
            }

            // Nothing is done on completion; the view hears only through onNext or onError.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the first-level parameter list for an estate type id; success goes to
     * showEstateParamsByType.
     */
    public void loadEstateType1(long estateTypeId) {
        Observable<BaseBean<List<EstateParamsResponseEntity>>> entityObservable = ApiClient.getInstance().getReleaseApi().getEstateType1List(estateTypeId);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<List<EstateParamsResponseEntity>>>() {
            @Override
            public void onNext(BaseBean<List<EstateParamsResponseEntity>> entity) {
                if (entity.getState() == 1) {
                    view.showEstateParamsByType(entity.getResult());
                } else {
                    AppUtils.showToast(entity.getClient_msg());
                    view.onFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the second-level parameter list for an estate type id; success goes to
     * showEstateParams.
     */
    public void loadEstateType2(long estateTypeId) {
        Observable<BaseBean<List<EstateParamsResponseEntity>>> entityObservable = ApiClient.getInstance().getReleaseApi().getEstateType2List(estateTypeId);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<List<EstateParamsResponseEntity>>>() {
            @Override
            public void onNext(BaseBean<List<EstateParamsResponseEntity>> entity) {
                if (entity.getState() == 1) {
                    view.showEstateParams(entity.getResult());
                } else {
                    AppUtils.showToast(entity.getClient_msg());
                    view.onFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
