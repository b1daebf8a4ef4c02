/*
 * Callbacks NewsDetailPresenter uses to report favorite, praise, related-news, gallery, image-save
 * and notification-read results. Most failures have their own method instead of a shared error
 * path.
 */
package com.valvaza.news.newsdetail.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.detail.model.NewsRelatedBean;
import com.valvaza.news.mctnews.gallery.bean.NewsGalleryBean;

import java.util.List;

public interface NewsDetailView extends BaseView {

    void showRelated(List<NewsRelatedBean> relatedBeans);

    void onPraiseSuccess();

    void onPraiseError();

    void onCancelPraiseSuccess();

    void onCancelPraiseError();

    void showRelatedError();

    void showFavorited();

    void onFavoriteAdded();

    void showReadError();

    void onFavoriteAddFailed();

    void showGallery(NewsGalleryBean bean, boolean show);

    /**
     * Receives the save-success text followed by the absolute path of the folder the image was
     * copied into.
     */
    void showSaveSuccess(String toString);

    void onFavoriteRemoved();

    void onFavoriteRemoveFailed();

    void showGalleryError();

    void showUnreadCount(int result);
}
