package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.param.ParamVideo;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;

import java.util.List;

/**
 * Callbacks for the video add or edit screen.
 */
public interface AddEditVideoView extends BaseView {

    void onVideoSaved();   // 视频保存成功

    void onCoverUploaded(String url);   // 封面上传

    void onLoadFailed();   // 载入失败

    void onVideoLoaded(ParamVideo param);   // 视频详情

    void onUploadResults(List<UploadResultEntity> list);   // 上传结果

    void onCategorySelected(int type);   // 分类选择

    /**
     * Unlike onLoadFailed, this passes the Throwable through to the view.
     */
    void onError(Throwable e);

}
