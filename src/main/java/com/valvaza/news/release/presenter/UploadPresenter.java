/*
 * Uploads a list of local files as one multipart request and reports the hint, results or error to
 * an UploadView. The last successful paths, type and results are kept, so a later call whose paths
 * match replays them without a network call. Only the success branch of onNext writes these
 * fields, so a failed or empty upload leaves the previous cache in place.
 */
package com.valvaza.news.release.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.ListUtils2;
import com.valvaza.news.release.view.UploadView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class UploadPresenter extends BasePresenter<UploadView> {
    /**
     * Below zero means nothing has been cached yet; the replay branch needs this at zero or above
     * and both lists non-null.
     */
    private int lastUploadType = -1;
    private List<String> uploadedPaths = null;
    private List<UploadResultEntity> uploadedResults = null;

    public UploadPresenter(UploadView view) {
        super(view);
    }

    public void uploadFiles(final List<String> paths, final int uploadType, String folderName) {
        // The same files were uploaded before: reuse the cached results
        if (lastUploadType < 0 || uploadedPaths == null || uploadedResults == null || !ListUtils2.isSameList(uploadedPaths, paths)) {
            MultipartBody body = FileUtils2.buildFilesUploadBody(paths);
            Observable<BaseBean<List<UploadResultEntity>>> observable = ApiClient.getInstance().getUpLoad2AliApi()
                    .uploadFileWithRequestBodyByAli("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", folderName, body);
            // 0 selects the photo hint; any other value, such as 1, selects the video hint.
            if (uploadType == 0) {
                view.showUploadHint(R.string.upload_photo_message);
            } else {
                view.showUploadHint(R.string.upload_video_message);
            }
            subscribeShowingErrors(observable, new CancelableObserver<BaseBean<List<UploadResultEntity>>>() {
                @Override
                public void onError(Throwable e) {
                    // A transport failure carries no server message, so the error text is empty.
                    view.showUploadError("", uploadType);
                    view.hideLoading();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(BaseBean<List<UploadResultEntity>> response) {
                    // State 1 with a null or empty result, and any other state, show the server's
                    // client message and leave the cache unchanged.
                    if (response.getState() == 1) {
                        if (response.getResult() == null || response.getResult().isEmpty()) {
                            view.showUploadError(response.getClient_msg(), uploadType);
                        } else {
                            view.showUploadResults(response.getResult(), uploadType);
                            lastUploadType = uploadType;
                            if (uploadedPaths == null) {
                                uploadedPaths = new ArrayList<>();
                            }
                            // The list is refilled rather than replaced, so it holds a copy of the
                            // caller's paths, while uploadedResults keeps the response list
                            // itself.
                            uploadedPaths.clear();
                            uploadedPaths.addAll(paths);
                            uploadedResults = response.getResult();
                        }
                    } else {
                        view.showUploadError(response.getClient_msg(), uploadType);
                    }
                }
            });
        } else {
            // Replays with the type stored at the last success, not this call's uploadType, and
            // shows no upload hint.
            view.showUploadResults(uploadedResults, lastUploadType);
        }
    }
}
