/*
 * Carries the fields of one payment order request as plain strings with accessors: merchant id and
 * key, amount, order number, notify address, remark, pay type and goods detail.
 */
package com.valvaza.news.mctlife.entity;

public class MPayEntity {
    private String mercId;
    /**
     * The amount stays a string, so its format and number of decimal places are whatever the
     * caller puts in; nothing in this class parses or checks it.
     */
    private String orderAmt;
    private String outOrderNo;
    private String notifyUrl;
    private String remark;
    private String payType;
    private String goodsDetail;
    /**
     * Set and read like the other fields; nothing here masks or clears it.
     */
    private String mercKey;

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getMercId() {
        return mercId;
    }

    public String getMercKey() {
        return mercKey;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public void setMercKey(String mercKey) {
        this.mercKey = mercKey;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
