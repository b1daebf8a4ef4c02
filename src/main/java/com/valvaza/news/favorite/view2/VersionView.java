package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.VersionBean;

/**
 * Version check callbacks; failures arrive as a message String.
 */
public interface VersionView extends BaseView {

    void showVersion(VersionBean versionBean);   // 显示版本号

    void onVersionError(String message);   // 获取失败

}
