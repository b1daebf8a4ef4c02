/*
 * Both methods build a full url from UrlManager's translate host plus a fixed path, send it
 * through the translate API with subscribeQuietly, and report back to the TranslateView. A
 * response counts as success only when BaseBean says so. Otherwise the client message, or the
 * thrown exception's message, goes to the matching error callback.
 */
package com.valvaza.news.e.presenter;

import android.text.TextUtils;

import com.valvaza.news.e.view.TranslateView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctutils.FileUtils2;

import java.io.File;

/**
 * Sends recorded speech or typed text to the translate host (UrlManager.getTranslateUrl), as
 * SpeechTranslator does for voice comments.
 */
public class TranslatePresenter extends BasePresenter<TranslateView> {
    public TranslatePresenter(TranslateView view) {
        super(view);
    }

    public void translateSpeech(String language, File recordFile) {
        String url = UrlManager.getInstance().getTranslateUrl() + "/translate/speech_recognize";
        // The recording is wrapped under the field name "file" for the upload.
        subscribeQuietly(ApiClient.getInstance().getTranslateApi().translateSound(url, language,
                FileUtils2.buildNamedFileUploadBody(recordFile, "file")), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // An empty result also counts as failure, so a call that succeeds but recognises
                // nothing reaches onSpeechError with the server's message.
                if (bean.isSuccess() && !TextUtils.isEmpty(bean.getResult())) {
                    view.onSpeechRecognized(bean.getResult());
                } else {
                    view.onSpeechError(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onSpeechError(e.getMessage());
            }
        });
    }

    public void translateText2(final String text, String sourceLanguage, String targetLanguage) {
        String url = UrlManager.getInstance().getTranslateUrl() + "/translate/text";
        subscribeQuietly(ApiClient.getInstance().getTranslateApi().translateText(url, text, sourceLanguage, targetLanguage),
                new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Unlike translateSpeech, this passes on an empty result as success, together with
                // the original text.
                if (bean.isSuccess()) {
                    view.onTranslateSuccess(text, bean.getResult());
                } else {
                    view.onTranslateError(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onTranslateError(e.getMessage());
            }
        });
    }
}
