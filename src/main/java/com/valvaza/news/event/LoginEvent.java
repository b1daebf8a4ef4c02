/*
 * Immutable apart from the JS method name, which the poster sets after construction; as a sticky
 * event keeps this same instance, a later change is seen by subscribers that register afterwards.
 * Several getters are aliases: four return the login result and four return the tag.
 */
package com.valvaza.news.event;

import com.valvaza.news.mctlogin.model.LoginResultBean;

/**
 * Posted (sticky) when a login finished. The tag names the page or action that asked for the login,
 * the JS method name the web callback to run; the result also carries the pending comment.
 */
public class LoginEvent {
    private final LoginResultBean loginResult;
    private final String fromTag;
    private String jsMethodName;

    /**
     * Leaves the tag null, so receivers that branch on the source page see no source.
     */
    public LoginEvent(LoginResultBean loginResult) {
        this(loginResult, null);
    }

    public LoginEvent(LoginResultBean loginResult, String fromTag) {
        this.loginResult = loginResult;
        this.fromTag = fromTag;
    }

    public LoginResultBean getLoginResult() { return loginResult; }

    public LoginResultBean getLoginData() { return loginResult; }

    public LoginResultBean getComment() { return loginResult; }

    public LoginResultBean getCommentInfo() { return loginResult; }

    public String getFromTag() { return fromTag; }

    public String getTag() { return fromTag; }

    public String getAction() { return fromTag; }

    public String getSourcePage() { return fromTag; }

    /**
     * Both this and getParam return the JS method name, which stays null until setJsMethodName
     * runs.
     */
    public String getValue() { return jsMethodName; }

    public String getParam() { return jsMethodName; }

    public void setJsMethodName(String jsMethodName) {
        this.jsMethodName = jsMethodName;
    }
}
