/*
 * Publishes and loads articles. publishWithImages uploads local images, swaps each local path in
 * the content and thumbnail for its uploaded URL, then calls saveArticle, which adds or updates
 * depending on the id. The uploaded paths and results are cached in fields, so a retry with the
 * same image list skips the upload. loadArticle fetches an article for editing. Before each
 * request the view gets onSaveSucceeded with a message resource, and it gets hideProgress when the
 * response or error arrives.
 */
package com.valvaza.news.mine.presenter;

import android.text.TextUtils;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.param.ParamArticle;
import com.valvaza.news.mctrelease.entity.UploadResultEntity;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.ListUtils2;
import com.valvaza.news.mine.view.AddEditArticleView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class ArticlePresenter extends BasePresenter<AddEditArticleView>{


    public ArticlePresenter(AddEditArticleView view) {
        super(view);
    }

    /**
     * 上传图片和发布文章的请求
     */
    public void publishWithImages(List<String> paths, List<String> originalPaths,final ParamArticle params) {
        // The upload message is sent before either branch runs, and both branches call
        // hideProgress before saving.
        view.onSaveSucceeded(R.string.upload_photo_message);
        // A cache hit needs both cached lists and a path list that ListUtils2.isSameList judges
        // equal to originalPaths.
        if (this.imagePaths!=null&&this.uploadResults!=null&& ListUtils2.isSameList(this.imagePaths,originalPaths)){
            view.hideProgress();
            // An empty thumbnail defaults to the first uploaded image.
            if (TextUtils.isEmpty(params.getThumbs())) {
                params.setThumbs(uploadResults.get(0).getOriginalImage());
            }
            // Replacement is by index, so the i-th result must match the i-th original path. A
            // count mismatch reports failure with an empty message, and nothing is saved.
            if (uploadResults.size()==originalPaths.size()){
                for (int i=0;i<originalPaths.size();i++){
                    // String.replace swaps every occurrence. With originalPaths [a.jpg, b.jpg] and
                    // results [U1, U2], the content "<img src=a.jpg><img src=b.jpg>" becomes "<img
                    // src=U1><img src=U2>". The content must be non-null.
                    params.setContent(params.getContent().replace(originalPaths.get(i),uploadResults.get(i).getOriginalImage()));
                    if (!TextUtils.isEmpty(params.getThumbs())){
                        // The thumbnail may itself hold a local path, so it is rewritten the same
                        // way.
                        params.setThumbs(params.getThumbs().replace(originalPaths.get(i),uploadResults.get(i).getOriginalImage()));
                    }
                }
                saveArticle(params);
            }else {
                view.onUploadFailed("");
            }
        }else {
            // The multipart body is built from paths, while originalPaths are the strings searched
            // for in the content; both lists are expected in the same order.
            MultipartBody multipartBody= FileUtils2.buildFilesUploadBody(paths);
            subscribeShowingErrors(ApiClient.getInstance().getUpLoad2AliApi().uploadFileWithRequestBodyByAli("YOUR_ALIYUN_ACCESS_KEY_ID", "YOUR_ALIYUN_ACCESS_KEY_SECRET", "life_app_publish", multipartBody), new CancelableObserver<BaseBean<List<UploadResultEntity>>>() {
                @Override
                public void onNext(BaseBean<List<UploadResultEntity>> bean) {
                    view.hideProgress();
                    if (bean.getState() == 1) {
                        if (bean.getResult() != null && !bean.getResult().isEmpty()) {
                            // The cache list is created once, then refilled so it mirrors
                            // originalPaths.
                            if (imagePaths==null){
                                imagePaths=new ArrayList<>();
                            }
                            imagePaths.clear();
                            imagePaths.addAll(originalPaths);
                            // Keeps the results for the cache check at the top of the method.
                            uploadResults=bean.getResult();
                            if (TextUtils.isEmpty(params.getThumbs())) {
                                params.setThumbs(bean.getResult().get(0).getOriginalImage());
                            }
                            if (bean.getResult().size()==originalPaths.size()){
                                for (int i=0;i<originalPaths.size();i++){
                                    params.setContent(params.getContent().replace(originalPaths.get(i),bean.getResult().get(i).getOriginalImage()));
                                    if (!TextUtils.isEmpty(params.getThumbs())){
                                        params.setThumbs(params.getThumbs().replace(originalPaths.get(i),bean.getResult().get(i).getOriginalImage()));
                                    }
                                }
                                saveArticle(params);
                            }else {
                                view.onUploadFailed("");
                            }
                        } else {
                            // A server success with no results counts as an upload failure, with
                            // the server's message.
                            view.onUploadFailed(bean.getClient_msg());
                        }
                    } else {
                        view.onUploadFailed(bean.getClient_msg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.hideProgress();
                    // Network errors pass the exception message to the view.
                    view.onUploadFailed(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Last uploaded list of original paths; compared against the next call's paths.
     */
    private List<String> imagePaths=null;
    /**
     * Upload results that match imagePaths index by index.
     */
    private List<UploadResultEntity> uploadResults=null;

    /**
     * 新增或修改文章
     */
    public void saveArticle(ParamArticle params) {
        // A positive id means an existing article to update; zero or less creates a new one.
        Observable<BaseBean<String>> requestor = params.getId() > 0 ? ApiClient.getInstance().getArticleApi().updateArticle(params) : ApiClient.getInstance().getArticleApi().addArticle(params);
        view.onSaveSucceeded(R.string.commit_data_message);
        subscribeShowingErrors(requestor, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                view.hideProgress();
                // Only state 1 closes the screen; other states just hide the progress and leave
                // the form open.
                if (baseBean.getState() == 1) {
                    view.closeScreen();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.onSubmitFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads an article by id and md5Id, which queryArticle takes in reverse order.
     */
    public void loadArticle(long id, int md5Id) {
        Observable<BaseBean<ParamArticle>> requestor = ApiClient.getInstance().getArticleApi().queryArticle(md5Id, id);
        view.onSaveSucceeded(com.chad.library.R.string.loading);
        subscribeShowingErrors(requestor, new CancelableObserver<BaseBean<ParamArticle>>() {
            @Override
            public void onNext(BaseBean<ParamArticle> baseBean) {
                view.hideProgress();
                // Non-1 states and errors only hide the progress; the view is not told why.
                if (baseBean.getState() == 1) {
                    view.showArticle(baseBean.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
