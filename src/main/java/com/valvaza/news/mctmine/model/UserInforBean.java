/*
 * Wraps one MemberBean that holds an account's identity, contact, profile and media-related
 * fields, each with a plain getter and setter. Unlike UserInfoBean, gender and country are stored
 * as int codes, the types UserInfoBean.getGenderName and getCountryName take. No getter here adds
 * the media-status prefix that UserDynamicBean puts on nick names, so getNick_name returns the
 * stored text as it is.
 */
package com.valvaza.news.mctmine.model;

public class UserInforBean {


    /**
     * Null until setMember is called; the getter returns this same object, so changes made through
     * it change this wrapper.
     */
    private MemberBean Member;

    public MemberBean getMember() {
        return Member;
    }

    public void setMember(MemberBean Member) {
        this.Member = Member;
    }

    /**
     * Field holder with no logic; every getter returns its field as set, with null, 0 or false
     * before any set.
     */
    public static class MemberBean {

        private String accountCertificationDesc;
        private int member_id;
        private String member_name;
        private String nick_name;
        /**
         * Held as a long while member_id is an int, so the two ids are not interchangeable without
         * a cast.
         */
        private long media_user_id;
        private String mobile;
        private String email;
        /**
         * Int code in the same form as UserInfoBean's GENDER_* constants.
         */
        private int member_gender;
        private String member_birthdate;
        private String head_img;
        private String member_introduction;
        /**
         * Int code; country_name is a separate field and is not kept in step with it.
         */
        private int country_id;
        private String country_name;
        private boolean is_media_member;
        /**
         * Only stored here; nothing in this class turns it into a name prefix.
         */
        private int media_status;
        private int member_type;
        private int is_certification;

        public String getAccountCertificationDesc() {
            return accountCertificationDesc;
        }

        public void setAccountCertificationDesc(String accountCertificationDesc) {
            this.accountCertificationDesc = accountCertificationDesc;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public long getMedia_user_id() {
            return media_user_id;
        }

        public void setMedia_user_id(long media_user_id) {
            this.media_user_id = media_user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getMember_gender() {
            return member_gender;
        }

        public void setMember_gender(int member_gender) {
            this.member_gender = member_gender;
        }

        public String getMember_birthdate() {
            return member_birthdate;
        }

        public void setMember_birthdate(String member_birthdate) {
            this.member_birthdate = member_birthdate;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getMember_introduction() {
            return member_introduction;
        }

        public void setMember_introduction(String member_introduction) {
            this.member_introduction = member_introduction;
        }

        public int getCountry_id() {
            return country_id;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        /**
         * Reads is_media_member; the getter name follows the field name as it stands.
         */
        public boolean isIs_media_member() {
            return is_media_member;
        }

        public void setIs_media_member(boolean is_media_member) {
            this.is_media_member = is_media_member;
        }

        public int getMedia_status() {
            return media_status;
        }

        public void setMedia_status(int media_status) {
            this.media_status = media_status;
        }

        public int getMember_type() {
            return member_type;
        }

        public void setMember_type(int member_type) {
            this.member_type = member_type;
        }

        public int getIs_certification() {
            return is_certification;
        }

        public void setIs_certification(int is_certification) {
            this.is_certification = is_certification;
        }
    }
}
