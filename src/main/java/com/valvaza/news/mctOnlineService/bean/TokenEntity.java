/*
 * Two-field holder whose access_token field keeps the snake_case key while its accessors use
 * camelCase, so a field-based JSON mapper still matches the key.
 */
package com.valvaza.news.mctOnlineService.bean;

/**
 * The online-service (customer chat) login token the server hands out (LoginApi.getOnlineServiceToken):
 * the IM user name and the access token ChatActivity logs in with.
 */
public class TokenEntity {

    private String username;

    private String access_token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }
}
