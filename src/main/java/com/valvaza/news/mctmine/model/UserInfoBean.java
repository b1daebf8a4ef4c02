/*
 * Holds the editable profile fields of a user as strings and maps gender and country codes to
 * localized display names. The static lookups take int codes and read string resources through
 * AppUtils.getString2, falling back to a default name for any code they don't list. The two
 * constructors differ only in whether province_name is filled in.
 */
package com.valvaza.news.mctmine.model;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.io.Serializable;

/**
 * Serializable, so the profile can be passed as one Java-serialized value.
 */
public class UserInfoBean implements Serializable{

    /**
     * Gender codes read by getGenderName; the member_gender field below holds gender as a String,
     * so a caller parses it before lookup.
     */
    public static final int GENDER_NO = 0;
    public static final int GENDER_MAN = 1;
    public static final int GENDER_WOMAN = 2;

    /**
     * Country codes read by getCountryName; any unlisted code gets the same name as
     * COUNTRY_ID_OTHER.
     */
    public static final int COUNTRY_ID_OTHER = 0;
    public static final int COUNTRY_ID_CAMBODIA = 36;
    public static final int COUNTRY_ID_CHINA = 44;

    /**
     * Changing this value breaks deserialization of copies serialized with the old one.
     */
    private static final long serialVersionUID = 432120475700136672L;
    /**
     * 昵称
     */
    private String nick_name; //昵称
    /**
     * 个人介绍
     */
    private String member_Introduction;
    /**
     * 性别
     */
    private String  member_gender;
    /**
     * 生日
     */
    private String member_birthdate;
    /**
     * 地区
     */
    private String member_location;
    /**
     * 国家
     */
    private String country_id;
    /**
     * 省份
     */
    private String province_name;


    public UserInfoBean(String nick_name, String member_Introduction, String member_gender, String member_birthdate, String member_location, String country_id, String province_name) {
        this.nick_name = nick_name;
        this.member_Introduction = member_Introduction;
        this.member_gender = member_gender;
        this.member_birthdate = member_birthdate;
        this.member_location = member_location;
        this.country_id = country_id;
        this.province_name = province_name;
    }

    /**
     * Same as the seven-argument form but leaves province_name null.
     */
    public UserInfoBean(String nick_name, String member_Introduction, String member_gender, String member_birthdate, String member_location, String country_id) {
        this.nick_name = nick_name;
        this.member_Introduction = member_Introduction;
        this.member_gender = member_gender;
        this.member_birthdate = member_birthdate;
        this.member_location = member_location;
        this.country_id = country_id;
    }

    /**
     * Maps a country code to its localized name: 44 gives the china string, and 0 or an unknown
     * code such as 7 gives the other string.
     */
    public static String getCountryName(int country_id) {
        switch (country_id) {
            case COUNTRY_ID_CAMBODIA:
                return AppUtils.getString2(R.string.cambodia);
            case COUNTRY_ID_CHINA:
                return AppUtils.getString2(R.string.china);
            case COUNTRY_ID_OTHER:
            default:
                return AppUtils.getString2(R.string.other);
        }
    }

    /**
     * Maps a gender code to its localized label: 1 male, 2 female, and 0 or any other value the
     * gender_no string.
     */
    public static String getGenderName(int gender) {
        switch (gender) {
            case GENDER_MAN:
                return AppUtils.getString2(R.string.male);
            case GENDER_WOMAN:
                return AppUtils.getString2(R.string.female);
            case GENDER_NO:
            default:
                return AppUtils.getString2(R.string.gender_no);
        }
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getMember_Introduction() {
        return member_Introduction;
    }

    public String getMember_birthdate() {
        return member_birthdate;
    }

    public String getMember_gender() {
        return member_gender;
    }

    public String getMember_location() {
        return member_location;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setMember_Introduction(String member_Introduction) {
        this.member_Introduction = member_Introduction;
    }

    public void setMember_birthdate(String member_birthdate) {
        this.member_birthdate = member_birthdate;
    }

    public void setMember_gender(String member_gender) {
        this.member_gender = member_gender;
    }

    public void setMember_location(String member_location) {
        this.member_location = member_location;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    @Override
    public String toString() {
        // Prints all seven fields, including province_name under the label "province".
        return "UserInfoBean{" +
                "nick_name=" + nick_name +
                ",member_Introduction =" + member_Introduction +
                ",member_gender=" + member_gender +
                ",member_birthdate=" + member_birthdate +
                ",member_location=" + member_location +
                ",country_id =" + country_id +
                ",province =" + province_name +
                '}';
    }
}
