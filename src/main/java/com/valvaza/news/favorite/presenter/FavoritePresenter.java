/*
 * Sends add, remove and toggle favorite requests through the shared API client and reports each
 * outcome to the attached view as a success or error callback tagged with an action code. Each
 * request is subscribed through the base presenter's subscribeShowingErrors. The observer maps a
 * response whose state is 1 to showFavoriteSuccess and any stream error to showFavoriteError.
 * Responses with any other state produce no view callback at all. Short videos, type 8, go to
 * dedicated endpoints with numeric ids, while other types send the id and the type as text.
 */
package com.valvaza.news.favorite.presenter;

import com.valvaza.news.favorite.view.FavoriteView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;

public class FavoritePresenter extends BasePresenter<FavoriteView> {
    /**
     * Action codes handed to the view's callbacks so it can tell which operation a result belongs
     * to.
     */
    public static int ACTION_ADD = 1;
    public static int ACTION_REMOVE = 2;
    /**
     * Type value that routes add and remove requests to the short-video endpoints instead of the
     * general news ones.
     */
    private static int TYPE_SHORT_VIDEO = 8;

    public FavoritePresenter(FavoriteView mvpView) {
        super(mvpView);
    }

    /**
     * 添加收藏
     *
     * @param newsId   资讯ID
     * @param newsType 类型type, 8: 短视频
     * @param shortId   收藏短视频时传入
     */
    public void addFavorite(String newsId, final int newsType, long shortId) {
        // For type 8, newsId must parse as a long: Long.valueOf("abc") throws
        // NumberFormatException out of this call before anything is subscribed, so onError never
        // sees it. For other types the type goes as text, e.g. 3 becomes "3".
        subscribeShowingErrors(newsType == TYPE_SHORT_VIDEO
                ? ApiClient.getInstance().getNewsApi().addShortVideoFavorite(Long.valueOf(newsId), shortId)
                : ApiClient.getInstance().getNewsApi().addNewsFavorite(newsId, "" + newsType), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                // Only state 1 counts as success; any other state ends quietly with no view
                // callback.
                if (baseBean.getState() == 1) {
                    getView().showFavoriteSuccess(ACTION_ADD);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure in the request stream reports the add action as failed.
                getView().showFavoriteError(ACTION_ADD);
            }

            @Override
            public void onComplete() { }
        });
    }

    /**
     * 动态收藏/取消收藏
     */
    public void toggleDynamicCollect(int dynamicType, long dynamicId, boolean collectStatus) {
        // collectStatus true means collect and false means uncollect; it picks the action code the
        // view receives on both success and error.
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().collectDynamic(dynamicType, dynamicId, collectStatus), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                if (baseBean.getState() == 1) {
                    if (collectStatus) {
                        getView().showFavoriteSuccess(ACTION_ADD);
                    } else {
                        getView().showFavoriteSuccess(ACTION_REMOVE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (collectStatus) {
                    getView().showFavoriteError(ACTION_ADD);
                } else {
                    getView().showFavoriteError(ACTION_REMOVE);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param newsId 资讯ID
     * @param newsType 类型type, 8: 短视频
     */
    public void removeFavorite(String newsId, final int newsType) {
        // Mirrors addFavorite: short videos need a numeric newsId and send only that, while other
        // types send the id and the type as text.
        subscribeShowingErrors(newsType == TYPE_SHORT_VIDEO
                ? ApiClient.getInstance().getNewsApi().cancelShortVideoFavorite(Long.valueOf(newsId))
                : ApiClient.getInstance().getNewsApi().deleteNewsFavorite(newsId, "" + newsType), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseBean) {
                if (baseBean.getState() == 1) {
                    getView().showFavoriteSuccess(ACTION_REMOVE);
                }
            }

            @Override
            public void onError(Throwable e) {
                getView().showFavoriteError(ACTION_REMOVE);
            }

            @Override
            public void onComplete() { }
        });

    }
}
