/*
 * Plain data holder for a push notification: top-level text and metadata plus a nested
 * PushInfoBean describing where a tap on it should lead. Every field is private, with a plain
 * getter and setter and no validation, so any value is stored exactly as given. Fields that are
 * never set keep their Java defaults, 0 for numbers and null for the strings and for pushInfo.
 */
package com.valvaza.news.jpush;

/**
 * - @pushTime 推送时间
 * - @title 推送标题
 * - @content 推送内容
 * - @type 推送类型
 * - @pushInfo 推送携带的信息，
 * - @lan 语言
 */

public class NotificationMessage {
    private String content;
    private String lan;
    /**
     * Null until set, so callers of getPushInfo() have to handle null before reading tap details.
     */
    private PushInfoBean pushInfo;
    private int pushMethod;
    /**
     * Kept as text exactly as supplied; nothing here parses it or checks its format.
     */
    private String pushTime;//推送时间
    private String title;
    private int type;

    /**
     * - @clickType 消息点击去向
     * - @url 要跳转的网页地址
     * - @newsId 咨询或图集的ID
     * - @newsType 咨询或图集的类型
     */
    public static class PushInfoBean {
        private int clickType;
        private int level1;
        private int level2;
        private int level3;
        private int nativeRedirect;//原生跳转
        /**
         * A long, so news IDs above Integer.MAX_VALUE are stored without narrowing.
         */
        private long newsId;
        private int newsType;
        private int pageType; //推送页面类型
        private String receiveBy;//接受方式
        private int sendMethod;
        private int sendType;
        private int sourceType;
        private String thumbs; //缩略图
        /**
         * May be null or any string; nothing here checks that it is a valid web address.
         */
        private String url;

        public int getClickType() {
            return clickType;
        }

        public int getLevel1() {
            return level1;
        }

        public int getLevel2() {
            return level2;
        }

        public int getLevel3() {
            return level3;
        }

        public int getNativeRedirect() {
            return nativeRedirect;
        }

        public long getNewsId() {
            return newsId;
        }

        public int getNewsType() {
            return newsType;
        }

        public int getPageType() {
            return pageType;
        }

        public String getReceiveBy() {
            return receiveBy;
        }

        public int getSendMethod() {
            return sendMethod;
        }

        public int getSendType() {
            return sendType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getThumbs() {
            return thumbs;
        }

        public String getUrl() {
            return url;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public void setLevel1(int level1) {
            this.level1 = level1;
        }

        public void setLevel2(int level2) {
            this.level2 = level2;
        }

        public void setLevel3(int level3) {
            this.level3 = level3;
        }

        public void setNativeRedirect(int nativeRedirect) {
            this.nativeRedirect = nativeRedirect;
        }

        /**
         * Accepts any long, including 0 or negative values, without checking that it names
         * existing news.
         */
        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setReceiveBy(String receiveBy) {
            this.receiveBy = receiveBy;
        }

        public void setSendMethod(int sendMethod) {
            this.sendMethod = sendMethod;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setThumbs(String thumbs) {
            this.thumbs = thumbs;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getContent() {
        return content;
    }

    public String getLan() {
        return lan;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it show up in this
     * message.
     */
    public PushInfoBean getPushInfo() {
        return pushInfo;
    }

    public int getPushMethod() {
        return pushMethod;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    /**
     * Stores the reference as given; passing null is accepted and removes the tap details.
     */
    public void setPushInfo(PushInfoBean pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setPushMethod(int pushMethod) {
        this.pushMethod = pushMethod;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
