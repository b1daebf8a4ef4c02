/*
 * Immutable holder of the four values a Line sign-in returns, set once in the constructor and read
 * by subscribers through getters.
 */
package com.valvaza.news.event;

/**
 * Result of a Line sign-in, posted on the default EventBus.
 */
public class LineLoginEvent {
    private final String userId;
    private final String accessToken;
    private final String displayName;
    private final String pictureUrl;

    public LineLoginEvent(String userId, String accessToken, String displayName, String pictureUrl) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Alias of getDisplayName: the event keeps no separate user name, so both return the same
     * string.
     */
    public String getUserName() {
        return displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
