/*
 * Fetches the media record list in one request with no paging. It passes the list to the view, or
 * tells the view loading failed when the state is not 1 or the request errors.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.RecordListBean;
import com.valvaza.news.favorite.view2.MediaRecordView;

import java.util.List;

public class MediaRecordPresenter extends BasePresenter<MediaRecordView> {
    public MediaRecordPresenter(MediaRecordView view) {
        super(view);
    }

    public void loadMediaRecords() {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().getMediaRecordList(),
                new CancelableObserver<BaseBean<List<RecordListBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<RecordListBean>> baseModel) {
                        if (baseModel.getState() == 1) {
                            // The result is forwarded without a null or empty check, so on state 1
                            // the view must cope with either.
                            view.onRecordsLoaded(baseModel.getResult());
                        } else {
                            view.onRecordsLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed, then the same failure callback fires as for
                        // a rejected response.
                        e.printStackTrace();
                        view.onRecordsLoadFailed();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
