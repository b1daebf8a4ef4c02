/*
 * Loads the coin reward offered for entering an invitation code, and submits a code the user
 * typed, both through the mine Java API. Loading ends in either the coin amount or a single
 * load-error callback, which covers both a state other than 1 and a transport error. Submitting
 * brackets the request with showSubmitProgress and hideSubmitProgress, so the indicator is hidden
 * on every outcome that reaches onNext or onError.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.InputInvitationCodeResultBean;
import com.valvaza.news.favorite.view2.InvitationCodeView;

import io.reactivex.Observable;

public class InvitationCodePresenter extends BasePresenter<InvitationCodeView> {

    public InvitationCodePresenter(InvitationCodeView view) {
        super(view);
    }

    public void loadInvitationCodeCoin() {
        Observable<BaseBean<InputInvitationCodeResultBean>> observable = ApiClient.getInstance().getMineJavaApi().getInvitationCodeCoin();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<InputInvitationCodeResultBean>>() {
            @Override
            public void onNext(BaseBean<InputInvitationCodeResultBean> baseModel) {
                if (baseModel.getState() == 1) {
                    // On state 1 the coin is read straight from the result, so the result must be
                    // non-null whenever the state is 1.
                    view.showInvitationCoin(baseModel.getResult().getCoin());
                } else {
                    view.showCoinLoadError();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showCoinLoadError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void submitInvitationCode(String invitationCode) {
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineJavaApi().inputInvitationCode(invitationCode);
        // Progress is shown before subscribing, and both terminal paths below, onNext and onError,
        // hide it again.
        view.showSubmitProgress();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseModel) {
                // Only state 1 triggers the success callback; any other state just hides the
                // progress with no message to the user.
                if (baseModel.getState() == 1) {
                    view.showSubmitSuccess();
                }
                view.hideSubmitProgress();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.hideSubmitProgress();

            }

            @Override
            public void onComplete() {
            }
        });
    }
}
