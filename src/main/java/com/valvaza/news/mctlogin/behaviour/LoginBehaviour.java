/*
 * A plain holder for one login event. The screens set origin and type and call addFailCount for
 * each failed attempt, and getServiceName gives the key the base behaviour reports under.
 */
package com.valvaza.news.mctlogin.behaviour;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * Reports a login under "user_login": where it was started (login_org, e.g. 1 SMS, 3 to 6 the
 * third-party buttons), how it ended (login_type 1 phone, 2 third party) and how many attempts failed
 * before it.
 */
public class LoginBehaviour extends BaseBehaviour {

    private int login_org;
    private int login_type;
    private int fail_count;

    public int getLogin_org() {
        return login_org;
    }

    public void setLogin_org(int login_org) {
        this.login_org = login_org;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public int getFail_count() {
        return fail_count;
    }

    /**
     * Only grows: nothing here resets it, so each fresh instance starts the count at zero.
     */
    public void addFailCount() {
        fail_count++;
    }

    @Override
    public String getServiceName() {
        return "user_login";
    }
}
