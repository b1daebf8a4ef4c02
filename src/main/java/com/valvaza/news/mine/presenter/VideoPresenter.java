/*
 * Uploads a video file with progress reporting, saves video metadata, and loads existing video
 * info. uploadVideo sends the file through a progress-wrapped body and posts percentages to a
 * caller's Handler. It caches the path and results, so uploading the same path again returns the
 * cached results at once. saveVideo adds or updates by id. Both saveVideo and loadVideo show
 * progress through onUploadProgress and end with hideLoading.
 */
package com.valvaza.news.mine.presenter;

import android.os.Handler;
import android.os.Message;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctapi.ProgressRequestBody2;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.param.ParamVideo;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mine.view.AddEditVideoView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

public class VideoPresenter extends BasePresenter<AddEditVideoView>{

    public VideoPresenter(AddEditVideoView view) {
        super(view);
    }

    public void saveVideo(ParamVideo video) {
        // A positive id updates an existing video; otherwise a new one is added.
        Observable<BaseBean<String>> requestor = video.getId() > 0 ? ApiClient.getInstance().getArticleApi().updateVideo(video) : ApiClient.getInstance().getArticleApi().addVideo(video);
        view.onUploadProgress(R.string.commit_data_message);
        subscribeShowingErrors(requestor, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                view.hideLoading();
                // Only state 1 closes the page; other states leave the form open.
                if (baseBean.getState() == 1) {
                    view.closePage();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.onSubmitError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Delegates to the base class's clearDisposables; the upload cache fields keep their values.
     */
    public void reload() {
        clearDisposables();
    }

    public void loadVideo(long articleId, int type) {
        // Arguments go to queryVideo with type first.
        Observable<BaseBean<ParamVideo>> requester = ApiClient.getInstance().getArticleApi().queryVideo(type, articleId);
        view.onUploadProgress(com.chad.library.R.string.loading);
        subscribeShowingErrors(requester, new CancelableObserver<BaseBean<ParamVideo>>() {
            @Override
            public void onNext(BaseBean<ParamVideo> paramVideoBean) {
                view.hideLoading();
                if (paramVideoBean.getState() == 1) {
                    view.showVideoInfo(paramVideoBean.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Path of the last successful upload; the cache key for uploadResults.
     */
    private String videoPath=null;
    private List<UploadResultEntity> uploadResults =null;

    /**
     * 上传视频
     * @param path 视频文件地址
     * @param handler 用于上传进度更新
     */
    public void uploadVideo(String path,Handler handler) {
        // Exact string match on the path. If this path already uploaded with state 1, the stored
        // results come back with no request and no progress messages.
        if (videoPath!=null&&uploadResults!=null&&videoPath.equals(path)){
            view.onUploadSuccess(uploadResults);
            return;
        }
        File file=new File(path);
        MultipartBody multipartBody= FileUtils2.buildFileUploadBody(file);
        ProgressRequestBody2 body = new ProgressRequestBody2(multipartBody, new ProgressRequestBody2.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, int percent, boolean done) {
                // Progress is no longer sent once done is true, so the handler never receives the
                // final callback.
                if (!done){
                    // The message has what 1, arg1 the percent and arg2 1. sendToTarget delivers
                    // it on the handler's thread, whatever thread the progress listener runs on.
                    Message message= Message.obtain(handler,1,percent,1);
                    message.sendToTarget();
                }
            }
        });
        subscribeShowingErrors(ApiClient.getInstance().getUpLoad2AliApi().uploadFileWithRequestBodyByAli("YOUR_ALIYUN_ACCESS_KEY_ID", "YOUR_ALIYUN_ACCESS_KEY_SECRET", "dynamic_app_publish", body), new CancelableObserver<BaseBean<List<UploadResultEntity>>>() {
            @Override
            public void onNext(BaseBean<List<UploadResultEntity>> baseBean) {
                // Only state 1 reports success and fills the cache; other states produce no view
                // callback.
                if (baseBean.getState()==1){
                    // The view is notified before the cache is written.
                    view.onUploadSuccess(baseBean.getResult());
                    uploadResults =baseBean.getResult();
                    videoPath=path;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors reach the view as the exception itself.
                view.onUploadError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
