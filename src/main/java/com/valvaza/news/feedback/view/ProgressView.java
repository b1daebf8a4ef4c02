/*
 * View contract a presenter uses to show or hide a progress dialog and to trigger a retry.
 */
package com.valvaza.news.feedback.view;

import android.app.ProgressDialog;

import com.valvaza.news.mctbase.BaseView;

public interface ProgressView extends BaseView {
    ProgressDialog showProgressDialog();
    void hideProgressDialog();
    void onRetry();
}
