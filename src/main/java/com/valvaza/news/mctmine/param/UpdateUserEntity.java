/*
 * Wraps a list of profile entries under update_user, matching the array form in the sample above.
 * Each UpdateUserBean holds nickname, introduction, gender, location, birth date, country id and
 * head image. Both classes are Serializable with fixed serialVersionUIDs. The bean constructor
 * sets six fields, and head_img is filled only through its setter.
 */
package com.valvaza.news.mctmine.param;

import java.io.Serializable;
import java.util.List;

/**
 * <h3>Description:</h3>
 * <p>修改用户个人信息
 * </p>
 * <p>------------------------------</p>
 */
public class UpdateUserEntity implements Serializable {

    /**
     * A fixed id keeps serialized forms readable after recompiling. Changing it makes older
     * serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7876051012886379740L;

    /**
     * update_user : [{"nick_name":"xxx","member_introduction":"xxxxxx","member_gender":0,"member_location":"深圳","member_birthdate":"1994-04-16"}]
     */

    private List<UpdateUserBean> update_user;

    public UpdateUserEntity(List<UpdateUserBean> update_user) {
        this.update_user = update_user;
    }

    public List<UpdateUserBean> getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(List<UpdateUserBean> update_user) {
        this.update_user = update_user;
    }

    public static class UpdateUserBean implements Serializable {
        /**
         * Serializing the outer object serializes each list element too, so the nested bean must
         * be Serializable as well.
         */
        private static final long serialVersionUID = 7726701261912177064L;
        /**
         * nick_name : xxx
         * member_introduction : xxxxxx
         * member_gender : 0
         * member_location : 深圳
         * member_birthdate : 1994-04-16
         * head_img : file://system/md_03784
         */

        private String nick_name;
        private String member_introduction;
        private int member_gender;
        private String member_location;
        private String member_birthdate;
        /**
         * country_id is not among the sample keys above but is set by the constructor.
         */
        private int country_id;
        /**
         * Not a constructor parameter; it stays null until setHead_img is called.
         */
        private String head_img;

        /**
         * member_birthdate comes before member_location here, the reverse of field order. Both are
         * Strings, so swapped arguments compile.
         */
        public UpdateUserBean(String nick_name, String member_introduction, int member_gender, String member_birthdate, String member_location, int country_id) {
            this.nick_name = nick_name;
            this.member_introduction = member_introduction;
            this.member_gender = member_gender;
            this.member_birthdate = member_birthdate;
            this.member_location = member_location;
            this.country_id = country_id;
        }

        public int getCountry_id() {
            return country_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMember_birthdate() {
            return member_birthdate;
        }

        public int getMember_gender() {
            return member_gender;
        }

        public String getMember_introduction() {
            return member_introduction;
        }

        public String getMember_location() {
            return member_location;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setMember_birthdate(String member_birthdate) {
            this.member_birthdate = member_birthdate;
        }

        public void setMember_gender(int member_gender) {
            this.member_gender = member_gender;
        }

        public void setMember_introduction(String member_introduction) {
            this.member_introduction = member_introduction;
        }

        public void setMember_location(String member_location) {
            this.member_location = member_location;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }
}
