/*
 * Builds a Tencent SDK parameter bundle from a ShareRequestBean and hands it to shareToQQ or
 * shareToQzone, filling an empty title or summary with the share_text string and an empty link
 * with the fixed portal URL. The listeners passed to the SDK do nothing with the result.
 */
package com.valvaza.news.share3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvaza.news.mctshare.bean.ShareRequestBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;

public class QqShareHelper {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * qq分享至朋友
     */
    public static void shareToQqFriend(Activity mActivity, ShareRequestBean shareRequestBean) {
        Tencent mTencent = Tencent.createInstance(QQ_APP_ID, mActivity);
        Bundle params = new Bundle();

        // Both share methods pass the same req_type value of 1.
        params.putInt("req_type", 1);
        params.putString("title", TextUtils.isEmpty(shareRequestBean.getTitle()) ? AppUtils.getString2(R.string.share_text) : shareRequestBean.getTitle());

        params.putString("summary", TextUtils.isEmpty(shareRequestBean.getText()) ? AppUtils.getString2(R.string.share_text) : shareRequestBean.getText());

        if (TextUtils.isEmpty(shareRequestBean.getLink()) || !shareRequestBean.getLink().startsWith("http")) {
            shareRequestBean.setLink("https://news-portal.example");
        }

        params.putString("targetUrl", shareRequestBean.getLink());

        // The image URL is passed as is, with no fallback.
        params.putString("imageUrl", shareRequestBean.getImageUrl());
        params.putString("appName", AppUtils.getString2(org.litepal.R.string.app_name));

        mTencent.shareToQQ(mActivity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                //分享终止
            }

            @Override
            public void onCancel() {
                //分享取消
            }
        });
    }

    /**
     * Qq分享至空间
     */
    public static void shareToQzone(Activity mActivity, ShareRequestBean shareRequestBean){

        Tencent mTencent = Tencent.createInstance(QQ_APP_ID, mActivity);
        Bundle params = new Bundle();

        params.putInt("req_type", 1);
        params.putString("title",  TextUtils.isEmpty(shareRequestBean.getTitle()) ? AppUtils.getString2(R.string.share_text) : shareRequestBean.getTitle());

        params.putString("summary", TextUtils.isEmpty(shareRequestBean.getText()) ? AppUtils.getString2(R.string.share_text) : shareRequestBean.getText());

        // Only an empty link is replaced here, and the bean itself is left unchanged.
        params.putString("targetUrl", TextUtils.isEmpty(shareRequestBean.getLink()) ? "https://news-portal.example" : shareRequestBean.getLink());

        // The image URL is wrapped in a list even when it is null, so the list then holds a single
        // null entry.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareRequestBean.getImageUrl());
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(mActivity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

}
