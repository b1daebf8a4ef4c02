package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.param.ParamArticle;

/**
 * Callbacks for the article add or edit screen; implementers must also fulfil BaseView.
 */
public interface AddEditArticleView extends BaseView {

    void onArticleSaved();   // 保存文章成功

    void onLoadFailed();   // 载入失败

    void onCategorySelected(int type);   // 文件分类选择

    void onTitleLoaded(String title);   // 文章标题载入

    void onArticleLoaded(ParamArticle param);   // 文章详情

    void onContentUploaded(String url);   // 内容上传

}
