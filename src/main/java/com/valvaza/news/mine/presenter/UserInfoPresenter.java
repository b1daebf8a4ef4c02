/*
 * Loads profile and count information for a member and passes it to UserInfoView. It uses the
 * own-account endpoint when the id matches the signed-in member and the by-id endpoint otherwise.
 * State 1 delivers the result; any other state or a network error calls onLoadFailed.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.UserCountInfo;
import com.valvaza.news.mine.view.UserInfoView;

import io.reactivex.Observable;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public UserInfoPresenter(UserInfoView view) {
        super(view);
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo(int article_id) {
        Observable<BaseBean<UserCountInfo>> observable;
        // article_id is compared with the session's member id. If both are 42, for example,
        // getMyUserInfo is called and the id is not sent.
        if(article_id == UserSession.getMemberId()) {
            observable = ApiClient.getInstance().getMineApi().getMyUserInfo();
        } else {
            observable = ApiClient.getInstance().getMineApi().getUserInfoById(article_id);
        }
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<UserCountInfo>>() {
            @Override
            public void onNext(BaseBean<UserCountInfo> bean) {
                if(bean.getState() == 1) {
                    view.onUserInfoLoaded(bean.getResult());
                } else {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadFailed();
            }

        });
    }

}
