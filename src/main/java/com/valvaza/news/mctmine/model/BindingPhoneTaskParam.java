/*
 * Carries a mobile number, verification code, password and area code, all set in the constructor
 * and each replaceable through its own setter; the class does no checking or formatting of any
 * value.
 */
package com.valvaza.news.mctmine.model;

public class BindingPhoneTaskParam {
    private String mobile;
    private String verify_code;
    private String pwd;
    private String area_code;

    /**
     * All four parameters are Strings, so arguments in the wrong order still compile; the order is
     * mobile, verification code, password, then area code.
     */
    public BindingPhoneTaskParam(String mobile, String verify_code, String pwd, String area_code) {
        this.mobile = mobile;
        this.verify_code = verify_code;
        this.pwd = pwd;
        this.area_code = area_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
