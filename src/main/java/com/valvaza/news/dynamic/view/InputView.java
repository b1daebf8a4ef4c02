/*
 * Callbacks for an input screen: error text, a progress indicator, clearing the input, and showing
 * or hiding the keyboard.
 */
package com.valvaza.news.dynamic.view;

import com.valvaza.news.mctbase.BaseView;

public interface InputView extends BaseView {
    void showError(String s);

    void showProgress();

    void hideProgress();

    void clearInput();

    void showKeyboard();

    void hideKeyboard();
}
