/*
 * Holds one entry of a record list as plain mutable fields, set and read through setters and
 * getters, with no validation and no derived values. Unlike NotificationLikeBean and
 * NoviceInfoBean, it is not Serializable.
 */
package com.valvaza.news.mctmine.model;

public class RecordListBean {
    /**
     * A double, so sums over many entries can pick up binary rounding; NoviceInfoBean uses
     * BigDecimal for its amount instead.
     */
    private double cashAmount;
    private long createTime;
    /**
     * An int rather than a boolean, so any value can be stored; this class gives no meaning to
     * particular values.
     */
    private int isIncome;
    private String itemName;
    private String mediaUserId;
    /**
     * A String here, while NotificationBean holds its news_id as a long.
     */
    private String newsId;
    private int newsType;
    private int quantity;

    public double getCashAmount() {
        return cashAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsIncome() {
        return isIncome;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsIncome(int isIncome) {
        this.isIncome = isIncome;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
