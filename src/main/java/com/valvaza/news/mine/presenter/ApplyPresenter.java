/*
 * Drives an application screen. checkApply asks the server whether the user has already applied.
 * uploadCoverAndSubmit uploads a header image and then passes the resulting URL to submitApply.
 * The last uploaded file path and its results are kept in fields, so resubmitting with the same
 * file skips the upload. Each request shows its own loading state and reports back through
 * ApplyView callbacks.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.param.ParamSaveApply;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mine.view.ApplyView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

public class ApplyPresenter extends BasePresenter<ApplyView> {

    /**
     * Absolute path of the last file that uploaded successfully; used with uploadResults as a
     * cache key.
     */
    private String uploadedPath=null;
    /**
     * Server results for uploadedPath; only the first entry's original image URL is used.
     */
    private List<UploadResultEntity> uploadResults =null;

    public ApplyPresenter(ApplyView view) {
        super(view);
    }

    /**
     * 检查申请信息
     */
    public void checkApply(){
        Observable<BaseBean<Integer>> requestor= ApiClient.getInstance().getApplyWeMediaApi().isApply();
        view.showCheckingLoading();
        subscribeShowingErrors(requestor, new CancelableObserver<BaseBean<Integer>>() {
            @Override
            public void onNext(BaseBean<Integer> baseBean) {
                // A successful response passes its result to the view. A failure with the
                // not-applied state code calls onNotApplied, and any other failure state gets no
                // callback.
                if (baseBean.isSuccess()){
                    view.onApplyStatusLoaded(baseBean.getResult());
                }else {
                    if (baseBean.getState() ==4050201){
                        view.onNotApplied();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parse errors land here, apart from server-side failure states.
                view.onCheckApplyFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交申请信息
     */
    public void submitApply(String applyName, String idNumber, int applyType, String cardAddress,
                            int cardValidity, String media, String phone,int cardValidityStartTime,String headerIcon) {
        // The arguments are passed in ParamSaveApply's constructor order, which differs from this
        // method's parameter order.
        ParamSaveApply params=new ParamSaveApply(applyName,media,cardValidityStartTime,idNumber,cardValidity,phone,cardAddress,applyType,headerIcon);
        Observable<BaseBean<String>> requestor= ApiClient.getInstance().getApplyWeMediaApi().saveApply(params);
        view.showSubmitLoading();
        subscribeShowingErrors(requestor, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                // Only state 1 counts as submitted; otherwise the loading is hidden and the
                // server's client message is shown.
                if (baseBean.getState()==1){
                    view.onApplySubmitted(1);
                }else {
                    view.hideSubmitLoading();
                    view.onError(baseBean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onSubmitFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadCoverAndSubmit(final String applyName, final String idNumber, final int applyType, final String cardAddress,
                                     final int cardValidity, final String media, final String phone, final int cardValidityStartTime, final File file) {
        // Reuses the cached upload when the same absolute path was uploaded before, so submitting
        // a.jpg twice uploads it once. file must be non-null because its path is read first.
        if (uploadedPath!=null&&uploadResults !=null&&file.getAbsolutePath().equals(uploadedPath)){
            // The cached branch goes straight to submission without showing the upload loading.
            submitApply(applyName,idNumber,applyType,cardAddress,cardValidity,media,phone,cardValidityStartTime, uploadResults.get(0).getOriginalImage());
        }else {
            MultipartBody body = FileUtils2.buildFileUploadBody(file);
            Observable<BaseBean<List<UploadResultEntity>>> requestor =ApiClient.getInstance().getUpLoad2AliApi().uploadFileNoMarkWithRequestBodyByAli("YOUR_ALIYUN_ACCESS_KEY_ID", "YOUR_ALIYUN_ACCESS_KEY_SECRET",body);
            view.showUploadLoading(R.string.upload_photo_message);
            subscribeShowingErrors(requestor, new CancelableObserver<BaseBean<List<UploadResultEntity>>>() {
                @Override
                public void onNext(BaseBean<List<UploadResultEntity>> baseBean) {
                    // Requires state 1 and a non-empty result list, because the first entry
                    // supplies the header icon URL.
                    if (1 == baseBean.getState() && baseBean.getResult() != null && !baseBean.getResult().isEmpty()) {
                        // The cache is written only after a usable upload, so a failed upload is
                        // retried on the next call.
                        uploadedPath=file.getAbsolutePath();
                        uploadResults =baseBean.getResult();
                        submitApply(applyName, idNumber, applyType, cardAddress, cardValidity, media, phone,cardValidityStartTime,baseBean.getResult().get(0).getOriginalImage());
                    } else {
                        view.hideSubmitLoading();
                        view.onError(baseBean.getClient_msg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network failure only hides the loading; no error message reaches the view
                    // here.
                    view.hideSubmitLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
