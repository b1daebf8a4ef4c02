/*
 * Handles two settings actions: logging out and saving the font size. logout maps the reply onto
 * three view callbacks. State 1 passes the result to onLogoutSuccess, any other state passes the
 * server's client message to onLogoutFailed, and a transport error calls onLogoutError.
 * setFontSize2 sends the value and ignores the reply.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mine.view.UserSettingsView;

/**
 * 用户设置页面
 */
public class UserSettingsPresenter extends BasePresenter<UserSettingsView> {

    public UserSettingsPresenter(UserSettingsView view) {
        super(view);
    }

    public void logout() {
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().userLoginOut(),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseModel) {
                        if (baseModel.getState() == 1) {
                            view.onLogoutSuccess(baseModel.getResult());
                        } else {
                            view.onLogoutFailed(baseModel.getClient_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLogoutError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * data is forwarded unchanged to setFontSize. The response is discarded and an error is only
     * printed, so the view is never told whether the size was saved.
     */
    public void setFontSize2(int data) {
        subscribeQuietly(ApiClient.getInstance().getMineApi().setFontSize(data), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseBean<String> baseModel) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
