/*
 * Opens the start-page (ad or push) target saved as JSON under the "start_page" user preference,
 * and dispatches incoming deep-link URIs. Both paths work on a WelcomeBean.StartPageBgBean and
 * hand most targets to JumpUtils.jumpDefault. openStartPage may skip a home-page target when
 * called from the main screen, as judged by isIndexTypeLink. A record that is jumped to is then
 * cleared, so it opens only once.
 */
package com.valvaza.news.mctnews.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctnews.detail.activity.ShareSkipActivity;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.NewsRouter;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.shortvideo.MyShortVideoDetailActivity;
import com.valvaza.news.link.LinkRouter;

/**
 * 启动页路由，处理广告页、推送逻辑
 */

public class StartPageRouter {
    /**
     * 启动页的推送、广告是否跳转到首页
     */
    public static boolean isIndexTypeLink(WelcomeBean.StartPageBgBean startPageBgBean) {
        // Both checks below can only set this to true, so a null bean returns false.
        boolean whatType = false;
        if (startPageBgBean != null) {
            //启动页链接到首页
            if (startPageBgBean.getNative_redirect() == 0 && startPageBgBean.getPage_type() == 2) {
                // Strips the base URL and its slash before testing for the marker, e.g. base +
                // "/page?indexType=1" becomes "page?indexType=1", which matches.
                String link = startPageBgBean.getLink().replace(LinkRouter.getBaseUrl() + "/", "");
                if (link.contains("?indexType=1")) {
                    whatType = true;
                }
            }
            //启动页原生跳转到首页相关页面
            if (startPageBgBean.getNative_redirect() == 2
                    || startPageBgBean.getNative_redirect() == 27
                    || startPageBgBean.getNative_redirect() == 24
                    || startPageBgBean.getNative_redirect() == 25
                    || startPageBgBean.getNative_redirect() == 26) {
                // Redirect codes 2, 24, 25, 26 and 27 count as home-page targets whatever the page
                // type.
                whatType = true;
            }
        }
        return whatType;
    }

    /**
     * 打开启动页
     *
     * @param activity
     * @param isFromMain 是否来自主界面
     */
    public static void openStartPage(Activity activity, boolean isFromMain) {
        // Empty after a previous jump, since the value is cleared below.
        String startPage = PreferenceUtils.getUserString(activity, "start_page");
        if (!TextUtils.isEmpty(startPage)) {
            WelcomeBean.StartPageBgBean startPageBgBean = JSON.parseObject(startPage, WelcomeBean.StartPageBgBean.class);
            if (startPageBgBean != null) {
                if (isFromMain) {
                    // Updated before the early return, so the time changes even when no jump
                    // follows.
                    AppUtils.lastShowTime = System.currentTimeMillis();
                    // 非推送存在主界面的情况下，跳转到首页的启动页不再打开
                    if (!startPageBgBean.isPushExistMainActivity()) {
                        // From the main screen, a home-page target returns here without jumping
                        // and without clearing the stored record.
                        if (isIndexTypeLink(startPageBgBean)) {
                            return;
                        }
                    }
                }
                // Uses the link when news_id is 0, otherwise the id as text, e.g. 42 gives "42".
                String actionId = startPageBgBean.getNews_id() == 0 ? startPageBgBean.getLink() : startPageBgBean.getNews_id() + "";
                // initData must come before postBehaviour, which sends the data set here.
                BehaviourManager.getInstance().getMainBehaviour().initData(1, "启动页", actionId);
                BehaviourManager.getInstance().getMainBehaviour().postBehaviour(activity);
                JumpUtils.jumpDefault(activity, startPageBgBean.getNative_redirect(), startPageBgBean.getLink(), startPageBgBean.getPage_type(),
                        startPageBgBean.getOpen_method(), startPageBgBean.getNews_type(),
                        startPageBgBean.getNews_id(),
                        startPageBgBean.getTitle(), startPageBgBean.getShare_title(),
                        startPageBgBean.getDescription(),
                        startPageBgBean.getShare_img_url(), false);
                // Cleared only after the jump, so the same start page is not opened again.
                PreferenceUtils.putUserString(activity, "start_page", "");
            }
        }
    }

    /**
     * 处理特殊的外链跳转
     */
    public static void handleDeepLink(Activity activity, Uri uri) {
        if (uri != null && uri.getPath() != null) {
            // Parsed before branching so the "/share" and "/message" paths share one bean; any
            // other path does nothing.
            WelcomeBean.StartPageBgBean startPageBgBean = ShareSkipActivity.parseStartPageBg(uri);
            if (uri.getPath().equals("/share")) {
                String dh = uri.getQueryParameter("url");
                // News type 100 opens a life item with the "url" query value.
                if (startPageBgBean.getNews_type() == 100) {  //生活
                    LifeItemActivity.start2(activity, dh);
                } else if (startPageBgBean.getNews_type() == 108) { // 短视频
                    String shortVideo = uri.getQueryParameter("shortVideo");
                    // A short-video link without a "shortVideo" parameter opens nothing.
                    if (!TextUtils.isEmpty(shortVideo)) {
                        MyShortVideoDetailActivity.startWithJson(activity, shortVideo, true);
                    }
                } else {
                    String author = uri.getQueryParameter("author");
                    String title = uri.getQueryParameter("title");
                    String releaseTime = uri.getQueryParameter("releaseTime");
                    // Other news types open as a list item built from the parsed id and type plus
                    // the title, releaseTime and author query values.
                    NewsRouter.openChannelListItem(new ChannelListBean(startPageBgBean.getNews_id(), startPageBgBean.getNews_type(),
                            title, releaseTime, author), activity, false, 99);
                }
            } else if (uri.getPath().equals("/message")) {
                JumpUtils.jumpDefault(activity, startPageBgBean.getNative_redirect(), startPageBgBean.getLink(), startPageBgBean.getPage_type(),
                        startPageBgBean.getOpen_method(), startPageBgBean.getNews_type(),
                        startPageBgBean.getNews_id(),
                        startPageBgBean.getTitle(), startPageBgBean.getShare_title(),
                        startPageBgBean.getDescription(),
                        startPageBgBean.getShare_img_url(), false);
            }
        }
    }
}
