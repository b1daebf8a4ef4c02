/*
 * Builds the query part appended to share links: an empty string for guests, otherwise
 * "?member_id=" followed by the id from UserSession. The leading "?" fits only a link that has no
 * query yet.
 */
package com.valvaza.news.mctutils;

/**
 * The sharer's mark on a share link: the link of a signed-in user carries the member id, so the
 * share page can credit the invite; a guest's link carries nothing.
 */
public class SignUtils {

    public static String getSignature() {
        if (!UserSession.isLoggedIn()) {
            return "";
        }
        return "?member_id=" + UserSession.getMemberId();
    }
}
