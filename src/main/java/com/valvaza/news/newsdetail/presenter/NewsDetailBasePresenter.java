/*
 * A presenter for NewsDetailBaseView that only passes the view to BasePresenter.
 */
package com.valvaza.news.newsdetail.presenter;

import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.newsdetail.view.NewsDetailBaseView;

public class NewsDetailBasePresenter extends BasePresenter<NewsDetailBaseView> {

    public NewsDetailBasePresenter(NewsDetailBaseView view) {
        super(view);
    }

}
