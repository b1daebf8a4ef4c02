/*
 * Callbacks for an article editing screen: showing the article, save success, submit or upload
 * failure, hiding progress and closing.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.param.ParamArticle;

public interface AddEditArticleView extends BaseView {

    void onSaveSucceeded(int message);

    void showArticle(ParamArticle data);

    void onSubmitFailed(String message);

    void onUploadFailed(String message);

    void hideProgress();

    void closeScreen();

}
