/*
 * Read-only holder with getters only. A missing field reads as null, and timeStamp is kept as a
 * string, unparsed.
 */
package com.valvaza.news.mctlife.entity;

/**
 * The WeChat Pay order the page hands over: the fields of a PayReq.
 */
public class WxPayEntity {

    private String partnerid;
    private String prepayid;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
