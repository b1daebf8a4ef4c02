/*
 * Both values are fixed by the constructor and have no setters, so an instance always carries the
 * mobile and member id it was built with, nulls included.
 */
package com.valvaza.news.mctmine.model;

/**
 * Request body asking for the coins earned by binding a phone: the bound mobile and the member id.
 */
public class BindPhoneCoinParam {
    private String mobile;
    private String memberId;

    public BindPhoneCoinParam(String mobile, String memberId) {
        this.mobile = mobile;
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMemberId() {
        return memberId;
    }
}
