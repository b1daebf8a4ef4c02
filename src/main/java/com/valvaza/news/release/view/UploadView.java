/*
 * Callback contract for file uploads; the uploadType passed with results and errors lets the view
 * tell which kind of upload each outcome belongs to.
 */
package com.valvaza.news.release.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;

import java.util.List;

public interface UploadView extends BaseView {
    void showUploadMessage(String message);

    void showUploadHint(int messageRes);

    void showUploadResults(List<UploadResultEntity> entities, int uploadType);

    void showUploadError(String message, int uploadType);

    void onUploadFinished();

    void hideLoading();
}
