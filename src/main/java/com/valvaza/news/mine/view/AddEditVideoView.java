/*
 * Declares the calls a video add or edit screen receives, with uploads reported as progress, a
 * result list or a throwable.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.param.ParamVideo;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;

import java.util.List;

/**
 * Callbacks for the video add or edit screen.
 */
public interface AddEditVideoView extends BaseView {

    void closePage();

    void onSubmitError(String msg);

    void hideLoading();

    void showVideoInfo(ParamVideo j);

    void onUploadSuccess(List<UploadResultEntity> results);

    /**
     * The range of progress is not fixed by this interface.
     */
    void onUploadProgress(int progress);

    void onUploadError(Throwable t);

}
