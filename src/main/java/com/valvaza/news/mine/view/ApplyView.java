/*
 * Callbacks for an application flow: checking the apply status, submitting an application and
 * uploading, each with its own loading and result callbacks.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;

public interface ApplyView extends BaseView {

    void showCheckingLoading();

    void onApplyStatusLoaded(int status);

    void onNotApplied();

    void onCheckApplyFailed();

    void showSubmitLoading();

    void onApplySubmitted(int status);

    void hideSubmitLoading();

    void onSubmitFailed();

    void showUploadLoading(int message);

}
