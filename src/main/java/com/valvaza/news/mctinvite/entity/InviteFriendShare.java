/*
 * Read-only share data. Any field the server omits reads as null, so callers must allow null for
 * each.
 */
package com.valvaza.news.mctinvite.entity;

/**
 * What the invite page shares: the server's title, content and image for the share card.
 */
public class InviteFriendShare {

    private String title;
    private String content;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
