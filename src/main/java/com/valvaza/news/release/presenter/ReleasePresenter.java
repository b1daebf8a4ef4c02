/*
 * Submits four kinds of release form to the release API for an UploadView. Each submit method
 * serializes its entity with fastjson into a JSON request body, shows the commit hint, and
 * subscribes through the inherited subscribeShowingErrors. A reply with state 1 calls
 * onUploadFinished; any other state passes the server's client message to showUploadMessage.
 * Loading is hidden on reply, completion and error. Only submitMessage reads a server message out
 * of a failed request.
 */
package com.valvaza.news.release.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiException;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctrelease.entity.AdEntity;
import com.valvaza.news.mctrelease.entity.SeekHelpEntity;
import com.valvaza.news.mctrelease.entity.SendEntity;
import com.valvaza.news.mctrelease.entity.TipOffEntity;
import com.valvaza.news.release.view.UploadView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleasePresenter extends BasePresenter<UploadView> {

    public ReleasePresenter(UploadView releaseView) {
        super(releaseView);
    }

    /**
     * 供求信息
     */
    public void submitAd(AdEntity data) {
        // Null data returns at once: no request is sent and no hint is shown.
        if (null == data) {
            return;
        }

        // The whole entity is sent as the request body, declared as application/json with charset
        // utf-8.
        String json = JSON.toJSONString(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseBean<String>> entityObservable = ApiClient.getInstance().getReleaseApi().releaseAd(body);

        // The hint is shown before subscribing, so it is up while the request runs.
        view.showUploadHint(R.string.commit_data_message);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> entity) {
                // hideLoading runs here and again in onComplete.
                view.hideLoading();
                // Only state 1 counts as success; otherwise the server's client message is shown.
                if (entity.getState() == 1) {
                    view.onUploadFinished();
                } else {
                    view.showUploadMessage(entity.getClient_msg());
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Every error passes an empty message, whatever its cause.
                view.showUploadMessage("");
                view.hideLoading();
            }
        });

    }

    /**
     * 寻人启示
     */
    public void submitSeekHelp(SeekHelpEntity data) {
        // Same flow as submitAd, with the entity sent to the seek-help endpoint.
        if (null == data) {
            return;
        }

        String json = JSON.toJSONString(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseBean<String>> entityObservable = ApiClient.getInstance().getReleaseApi().releaseSeekHelp(body);

        view.showUploadHint(R.string.commit_data_message);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> entity) {
                view.hideLoading();
                if (entity.getState() == 1) {
                    view.onUploadFinished();
                } else {
                    view.showUploadMessage(entity.getClient_msg());
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showUploadMessage("");
                view.hideLoading();
            }
        });

    }

    /**
     * 提交目击举报
     */
    public void submitTipOff(TipOffEntity data) {
        // Same flow as submitAd, with the entity sent to the tip-off endpoint.
        if (null == data) {
            return;
        }

        String json = JSON.toJSONString(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseBean<String>> entityObservable = ApiClient.getInstance().getReleaseApi().releaseTipOff(body);

        view.showUploadHint(R.string.commit_data_message);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> entity) {
                view.hideLoading();
                if (entity.getState() == 1) {
                    view.onUploadFinished();
                } else {
                    view.showUploadMessage(entity.getClient_msg());
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showUploadMessage("");
                view.hideLoading();
            }
        });

    }

    /**
     * 上传留言
     */
    public void submitMessage(SendEntity data) {
        // Same null check and success handling as submitAd, with the entity sent to the message
        // endpoint.
        if (null == data) {
            return;
        }

        String json = JSON.toJSONString(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable<BaseBean<String>> entityObservable = ApiClient.getInstance().getReleaseApi().releaseMessage(body);

        view.showUploadHint(R.string.commit_data_message);
        subscribeShowingErrors(entityObservable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> entity) {
                view.hideLoading();
                if (entity.getState() == 1) {
                    view.onUploadFinished();
                } else {
                    view.showUploadMessage(entity.getClient_msg());
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Starts empty and takes the server's client message only when the error is an
                // ApiException whose BaseBean is present and whose message is not empty; every
                // other error shows the empty message.
                String errorMsg = "";
                if (e instanceof ApiException) {
                    BaseBean<String> baseBean = ((ApiException) e).getBaseBean();
                    if (null != baseBean) {
                        if (!TextUtils.isEmpty(baseBean.getClient_msg())) {
                            errorMsg = baseBean.getClient_msg();
                        }
                    }
                }
                view.showUploadMessage(errorMsg);
                view.hideLoading();
            }
        });
    }
}
