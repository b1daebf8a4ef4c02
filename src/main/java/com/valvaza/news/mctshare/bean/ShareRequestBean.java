/*
 * Carries the title, text, image URL and link for a share, strips HTML markup from the title and
 * text at construction, and builds the shared URL on demand. getLink appends language, member-id
 * and app-version query parameters unless the link is marked as an outer chain.
 * getLink(ShareChanel) adds a channel parameter on top of that result. getShareLink is a static
 * form of the language and member steps for any URL, without the version suffix.
 */
package com.valvaza.news.mctshare.bean;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.UserSession;

/**
 * 分享请求参数
 */
public class ShareRequestBean {
    /**
     * When true, both getLink overloads return the stored link unchanged; only the five-argument
     * constructor and setOuterChain set it.
     */
    private boolean isOuterChain = false;
    private String title;
    private String text;
    private String imageUrl;
    private String link;
    private String authorName;
    private String forwardContent;

    public ShareRequestBean() {
    }

    public ShareRequestBean(String title, String text, String imageUrl, String link) {
        this.title = title;
        this.text = text;
        // A null or empty value is kept as passed. Otherwise Html.fromHtml turns markup and
        // entities into plain text: the mode-flag form is used on Android N and later, the
        // single-argument form before. The setters store values without this conversion.
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                this.text = Html.fromHtml(text).toString();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                this.title = Html.fromHtml(title).toString();
            }
        }
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public void setForwardContent(String forwardContent) {
        this.forwardContent = forwardContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        // A null or empty link yields "" rather than null, so callers can concatenate or copy it
        // directly.
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        if (isOuterChain) {
            return link;
        }
        // Each parameter is tested with contains on the whole string, so a parameter already
        // present is not added twice. Example: "/a" becomes "/a?lan=L", then
        // "/a?lan=L&memberId=M", then "/a?lan=L&memberId=M&app_version=V&os=1".
        String sufi = "&app_version=" + ApiSession.appVersion + "&os=1";
        if (!link.contains("lan")) {
            if (link.contains("?")) {
                // The decorated value is written back into the field, so later calls find the
                // parameters present and return the same string; toString shows this rewritten
                // link.
                link = link + "&lan=" + LanguageUtils.getLanguage();
            } else {
                link = link + "?lan=" + LanguageUtils.getLanguage();
            }
        }
        if (!link.contains("memberId")) {
            if (link.contains("?")) {
                link = link + "&memberId=" + UserSession.getMemberId();
            } else {
                link = link + "?memberId=" + UserSession.getMemberId();
            }
        }
        if (!link.contains(sufi)) {
            link = link + sufi;
        }
        return link;
    }

    /**
     * The channel is appended to a fresh getLink() result and never stored, so each call adds
     * exactly one channel parameter. Example: "/a?lan=L&memberId=M&app_version=V&os=1" with COPY
     * gains "&channel=copy".
     */
    public String getLink(ShareChanel channel) {
        String shareLink = getLink();
        if (isOuterChain) {
            return shareLink;
        }
        if (!TextUtils.isEmpty(shareLink)) {
            if (shareLink.contains("?")) {
                shareLink = shareLink + "&channel=" + channel.getChannelName();
            } else {
                shareLink = shareLink + "?channel=" + channel.getChannelName();
            }
        }

        return shareLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOuterChain(boolean outerChain) {
        isOuterChain = outerChain;
    }

    public boolean isOuterChain() {
        return isOuterChain;
    }

    /**
     * Performs the same HTML conversion as the four-argument constructor but also sets the
     * outer-chain flag, which only getLink reads.
     */
    public ShareRequestBean(String title, String text, String imageUrl, String link, boolean isOuterChain) {
        this.isOuterChain = isOuterChain;
        this.title = title;
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                this.text = Html.fromHtml(text).toString();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.title = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                this.title = Html.fromHtml(title).toString();
            }
        }
        this.imageUrl = imageUrl;
        this.link = link;
    }

    @Override
    public String toString() {
        return "ShareRequestBean{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", link='" + link + '\'' +
                '}';
    }


    /**
     * Works on its argument alone, without touching any field or checking the outer-chain flag,
     * and adds no app_version or os suffix. Example: "/b" becomes "/b?lan=L&memberId=M"; null or
     * empty gives "".
     */
    public static String getShareLink(String shareLink) {
        if (TextUtils.isEmpty(shareLink)) {
            return "";
        }
        if (!shareLink.contains("lan")) {
            if (shareLink.contains("?")) {
                shareLink = shareLink + "&lan=" + LanguageUtils.getLanguage();
            } else {
                shareLink = shareLink + "?lan=" + LanguageUtils.getLanguage();
            }
        }
        if (!shareLink.contains("memberId")) {
            if (shareLink.contains("?")) {
                shareLink = shareLink + "&memberId=" + UserSession.getMemberId();
            } else {
                shareLink = shareLink + "?memberId=" + UserSession.getMemberId();
            }
        }
        return shareLink;
    }

    /**
     * The string held by each constant is the value that getLink(ShareChanel) writes into the
     * channel parameter.
     */
    public enum ShareChanel {
        WECHAT("wechat"), COPY("copy");
        private String channelName;

        ShareChanel(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }
    }

}
