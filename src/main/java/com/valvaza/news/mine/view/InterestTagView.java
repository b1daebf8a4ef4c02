/*
 * Callbacks for choosing interest tags: showing tags, loading and error states, submit success,
 * and a progress dialog whose message comes from a resource id.
 */
package com.valvaza.news.mine.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mvvm.common.data.model.UserTag;

import java.util.List;

public interface InterestTagView extends BaseView {

    void showUserTags(List<UserTag> result);

    void showLoading();

    void onSubmitSuccess();

    void showError();

    ProgressDialog showProgressDialog(int messageResId);

    void hideProgressDialog();

}
