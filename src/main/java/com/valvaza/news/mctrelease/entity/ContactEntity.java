/*
 * Pairs a contact type code with its text, for example TYPE_PHONE with a phone number string; the
 * no-argument constructor leaves type at 0, which matches none of the four codes.
 */
package com.valvaza.news.mctrelease.entity;

/**
 *Description:联系方式实体
 */
public class ContactEntity {

    /**
     * The codes run from 0x1001 (4097) to 0x1004 (4100) in steps of one.
     */
    public static final int TYPE_PHONE = 0x1001;     //tel
    public static final int TYPE_FACEBOOK = 0x1002;    //facebook
    public static final int TYPE_WECHAT = 0x1003;    //wechat
    public static final int TYPE_EMAIL = 0x1004;     //email

    private int type;
    private String contactInfo;

    public ContactEntity() {
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public int getType() {
        return type;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ContactEntity(int type, String contactInfo) {
        this.type = type;
        this.contactInfo = contactInfo;
    }
}
