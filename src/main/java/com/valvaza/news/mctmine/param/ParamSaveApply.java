/*
 * Collects identity details for a media application: names, sex, ID number, type and photo,
 * education, contact and summary. The nine-argument constructor sets every field. The
 * seven-argument one leaves idType at 0 and idPhoto null. SEX_NO, SEX_MAIL and SEX_FEMAIL are the
 * codes defined for sex.
 */
package com.valvaza.news.mctmine.param;

/**
 * <h3>Description:</h3>
 * <p>申请媒体，保存身份信息
 * </p>
 * <p>------------------------------</p>
 */
public class ParamSaveApply {
    /**
     *education : 1
     * nickName : string
     * realName : string
     * sex : 1
     */
    private String realName;
    private String nickName;
    private int sex;
    private String idNum;
    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
    }

    /**
     * education is a plain int code; the sample above shows 1, and no value is checked here.
     */
    private int education;
    private String contactWay;
    private String summary;
    /**
     * idType and idPhoto are declared below their accessors, which Java allows. They are set only
     * by the nine-argument constructor or their setters.
     */
    private int idType;//证件类型
    private String idPhoto;//证件照url
    /**
     * 性别：0-无性别、1-男、2-女
     */
    public static final int SEX_NO =0; //性别-无
    public static final int SEX_MAIL =1; //性别-男
    public static final int SEX_FEMAIL =2; //性别-女

    public ParamSaveApply() {
    }
    /**
     * Sets all nine fields in one call, including idType and idPhoto. Most parameters are Strings,
     * so their order must match exactly.
     */
    public ParamSaveApply(String realName, String nickName, int sex, String idNum, int education, String contactWay, String summary, int idType, String idPhoto) {
        this.realName = realName;
        this.nickName = nickName;
        this.sex = sex;
        this.idNum = idNum;
        this.education = education;
        this.contactWay = contactWay;
        this.summary = summary;
        this.idType = idType;
        this.idPhoto = idPhoto;
    }
    /**
     * Omits idType and idPhoto, which keep Java defaults of 0 and null. Callers that need them
     * must call setIdType and setIdPhoto afterwards.
     */
    public ParamSaveApply(String realName, String nickName, int sex,String idNum, int education, String contactWay, String summary) {
        this.realName = realName;
        this.nickName = nickName;
        this.sex = sex;
        this.idNum = idNum;
        this.education = education;
        this.contactWay = contactWay;
        this.summary = summary;
    }

    public String getContactWay() {
        return contactWay;
    }

    public int getEducation() {
        return education;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getSummary() {
        return summary;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
