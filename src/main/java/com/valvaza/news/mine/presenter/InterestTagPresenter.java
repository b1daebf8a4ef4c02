/*
 * Loads the catalogue of interest tags for InterestTagView and saves the tags the user picks.
 * Loading first shows a loading state, then hands the server's tag list to the view on state 1, or
 * shows an error otherwise. Saving opens a progress dialog with the uploading string and ends with
 * either onSubmitSuccess or the dialog being hidden.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.CategoryUserTag;
import com.valvaza.news.mvvm.common.data.model.UserTag;
import com.valvaza.news.mine.view.InterestTagView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import java.util.List;

/** The Presenter for the Interest Tag screen. */
public class InterestTagPresenter extends BasePresenter<InterestTagView> {

    public InterestTagPresenter(InterestTagView view) {
        super(view);
    }

    /**
     * Loads the possible interest tags.
     */
    public void loadInterestTags() {
        Observable<BaseBean<List<UserTag>>> observable = ApiClient.getInstance().getMineApi().getInterestTags();
        // The loading indicator is shown before subscribing, so it stays visible for the whole
        // request until showUserTags or showError follows.
        view.showLoading();
        subscribeQuietly(observable, new CancelableObserver<BaseBean<List<UserTag>>>() {
            @Override
            public void onNext(BaseBean<List<UserTag>> response) {
                if (response.getState() ==1) {
                    view.showUserTags(response.getResult());
                } else {
                    view.showError();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError();
            }
        });
    }

    /**
     * tags is sent as a single prebuilt string whose format the caller decides. The progress
     * dialog opened here is closed in onComplete, in onError, or on a non-1 state.
     */
    public void saveUserTags2(String tags) {
        Observable<BaseBean<String>> observable = ApiClient.getInstance().getMineApi().saveUserTags(tags);
        view.showProgressDialog(R.string.uploading_select_tag);
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<List<CategoryUserTag>>>() {
            @Override
            public void onNext(BaseBean<List<CategoryUserTag>> response) {
                if (response.getState() == 1) {
                    // On state 1 the server's client message goes to onError before
                    // onSubmitSuccess is called, so the view shows that message and then reacts to
                    // the success.
                    view.onError(response.getClient_msg());
                    view.onSubmitSuccess();
                } else {
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onComplete() {
                view.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
            }

        });
    }
}
