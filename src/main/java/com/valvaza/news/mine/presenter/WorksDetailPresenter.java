/*
 * Fetches the detail of one work, identified by news id and member id, and passes it to
 * WorksDetailView, calling onDetailLoadFailed when the reply's state is not 1 or the request
 * throws.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.WorksDetailBean;
import com.valvaza.news.mine.view.WorksDetailView;

import io.reactivex.Observable;

public class WorksDetailPresenter extends BasePresenter<WorksDetailView> {

    public WorksDetailPresenter(WorksDetailView view) {
        super(view);
    }

    public void loadWorksDetail(long newsId, int memberId) {
        Observable<BaseBean<WorksDetailBean>> observable = ApiClient.getInstance().getMineJavaApi().getWorksDetail(newsId, memberId);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<WorksDetailBean>>() {
            @Override
            public void onNext(BaseBean<WorksDetailBean> response) {
                if (response.getState() == 1) {
                    view.onDetailLoaded(response.getResult());
                } else {
                    view.onDetailLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error is printed to the stack trace as well as reported, while a non-1
                // state is reported without logging.
                e.printStackTrace();
                view.onDetailLoadFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
