/*
 * Loads one page of notices, ten per page, for a page index the caller chooses; the caller tracks
 * paging, not this class. isRefresh is echoed to both view callbacks. Success calls showNotices, a
 * transport error calls showLoadResult, and a rejected response calls nothing.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.NoticeListEntity;
import com.valvaza.news.favorite.view2.NoticeListView;

public class NoticeListPresenter extends BasePresenter<NoticeListView> {

    public NoticeListPresenter(NoticeListView view) {
        super(view);
    }

    public void loadNoticeList(int pageIndex, final boolean isRefresh) {
        // A fixed page size of 10 is sent alongside the caller's pageIndex.
        final int pageSize = 10;
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getNoticeList(pageIndex, pageSize), new CancelableObserver<BaseBean<NoticeListEntity>>() {
            @Override
            public void onNext(BaseBean<NoticeListEntity> baseModel) {
                if (baseModel.isSuccess()) {
                    view.showNotices(baseModel.getResult(), isRefresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showLoadResult(isRefresh);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
