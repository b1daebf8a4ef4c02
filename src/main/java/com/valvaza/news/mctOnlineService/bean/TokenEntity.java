package com.valvaza.news.mctOnlineService.bean;

/**
 * Online-service (IM) login token, the result of LoginApi.getOnlineServiceToken: ChatActivity logs
 * in to the chat client with username and accessToken.
 */
public class TokenEntity {

    private String username;
    private String accessToken;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
