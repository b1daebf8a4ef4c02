/*
 * Loads one notice by id and hands it to the view. A successful response calls
 * onNoticeDetailLoaded and a transport error calls onNoticeDetailFailed; a response that
 * isSuccess() rejects calls neither.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.NoticeDetailEntity;
import com.valvaza.news.mine.view.NoticeDetailView;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailView> {

    public NoticeDetailPresenter(NoticeDetailView view) {
        super(view);
    }

    /**
     * noticeId is passed unchanged to getNoticeDetail, and the observer's callbacks are the only
     * route back to the view.
     */
    public void loadNoticeDetail(long noticeId) {
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getNoticeDetail(noticeId), new CancelableObserver<BaseBean<NoticeDetailEntity>>() {
            @Override
            public void onNext(BaseBean<NoticeDetailEntity> baseModel) {
                if (baseModel.isSuccess()) {
                    view.onNoticeDetailLoaded(baseModel.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onNoticeDetailFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
