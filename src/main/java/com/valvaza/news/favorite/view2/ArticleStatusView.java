/*
 * Adds to the article load callbacks the results of like, collect and favorite actions, along with
 * status changes and status errors.
 */
package com.valvaza.news.favorite.view2;

public interface ArticleStatusView extends ArticleEntityView {

    void onLikeChanged(boolean success, int likeCount);   // 点赞改变

    void onCollectChanged(boolean success, int countCollect);   // 收藏改变

    void onFavoriteChanged(String str, int count);   // 喜欢改变

    void onStatusChanged(String announcementId, int status);   // 状态改变

    void onStatusError();   // 状态错误

}
