/*
 * Fetches report reasons for a content code and posts a chosen report, forwarding outcomes to a
 * ReportView. Both requests go through subscribeShowingErrors from BasePresenter; only state 1
 * counts as success, and responses with other states are dropped without telling the view.
 */
package com.valvaza.news.report.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctreport.bean.ReportReasonBean;
import com.valvaza.news.report.view.ReportView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ReportView> {

    public ReportPresenter(ReportView view) {
        super(view);
    }

    public void loadReportReasons(int code) {
        subscribeShowingErrors(ApiClient.getInstance().getReportApi().getReportReason(code), new CancelableObserver<BaseBean<List<ReportReasonBean>>>() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseBean<List<ReportReasonBean>> listBaseBean) {
                // A failed state or a null or empty list leaves the view untouched, so the dialog
                // keeps its empty list; transport errors are only printed.
                if (listBaseBean.getState() == 1) {
                    if (listBaseBean.getResult() == null || listBaseBean.getResult().isEmpty()) {
                        return;
                    }
                    view.showReportReasons(listBaseBean.getResult());

                }
            }
        });
    }

    public void submitReport(String params) {
        // The already-serialized JSON string is sent unchanged under a UTF-8 JSON content type.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(json, params);
        subscribeShowingErrors(ApiClient.getInstance().getReportApi().report(body), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // Only transport errors reach showReportError; a response whose state is not 1
                // produces no callback at all.
                view.showReportError();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseBean<String> reporSuccess) {
                if (reporSuccess.getState() == 1) {
                    view.showReportSuccess();
                }
            }
        });
    }

}
