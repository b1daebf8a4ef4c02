/*
 * View callbacks that receive a favorite action code when a request succeeds or fails.
 */
package com.valvaza.news.favorite.view;

import com.valvaza.news.mctbase.BaseView;

public interface FavoriteView extends BaseView {
    void showFavoriteSuccess(int what);
    void showFavoriteError(int what);
}
