/*
 * Carries two strings for an Alipay payment, the order info and the order serial number, through
 * plain getters and setters with no checks or defaults.
 */
package com.valvaza.news.mctlife.entity;

/**
 * 阿里支付信息
 */

public class AliPayEntity {

    private String orderInfo;
    private String orderSn;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
