/*
 * onTranslateSuccess receives the original text with its result. The error callbacks may receive a
 * null message taken from an exception.
 */
package com.valvaza.news.e.view;

import com.valvaza.news.mctbase.BaseView;

/**
 * The translate screen's callbacks from TranslatePresenter: speech recognised to text, and text
 * translated.
 */
public interface TranslateView extends BaseView {
    void onSpeechRecognized(String result);

    void onSpeechError(String errorMsg);

    void onTranslateSuccess(String source, String result);

    void onTranslateError(String errorMsg);
}
