/*
 * A view interface for NewsDetailBasePresenter that adds nothing to BaseView.
 */
package com.valvaza.news.newsdetail.view;

import com.valvaza.news.mctbase.BaseView;

public interface NewsDetailBaseView extends BaseView {

}
