/*
 * Wraps the third-party profile handed to the login request. The outer class has no members of its
 * own and only namespaces ThreeLoginBean.
 */
package com.valvaza.news.mctlogin.param;

/**
 * Third-party login request. ThreeLoginBean is sent as the JSON body of home/third_party_login; its
 * keys are those of the MVVM login's ParamThreeLogin.
 */
public class ThreeLoginEntity {

    public static class ThreeLoginBean {
        private String uid;
        private String token;
        private String nick_name;
        private String head_img;
        private int gender;
        private String email;
        private String expires;
        private int member_type;

        /**
         * Fields are set only here and never read inside the class, so the object is built once,
         * fully, and not changed afterwards. Null strings stay null.
         */
        public ThreeLoginBean(String uid, String token, String nick_name, String head_img, int gender,
                              String email, String expires, int member_type) {
            this.uid = uid;
            this.token = token;
            this.nick_name = nick_name;
            this.head_img = head_img;
            this.gender = gender;
            this.email = email;
            this.expires = expires;
            this.member_type = member_type;
        }
    }
}
