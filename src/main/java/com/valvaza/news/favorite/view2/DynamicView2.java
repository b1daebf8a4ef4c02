package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.UserLifeListEntity;

/**
 * Life list callbacks; like, comment and delete callbacks identify the item by a String.
 */
public interface DynamicView2 extends BaseView {

    void onLoadEnd();   // 加载完毕

    void onListEmpty();   // 列表为空

    void showUserLifeList(BaseBean<UserLifeListEntity> result);   // 显示用户生活列表

    void onLikeChanged(String str, int likeCount);   // 点赞改变

    void onCommentCountChanged(String str, int commentCount);   // 评论计数改变

    void onDeleted(String str);

}
