/*
 * One category tag with its id and display name; it has no setters, so nothing in this class fills
 * its fields.
 */
package com.valvaza.news.mctrelease.entity;

import java.io.Serializable;

/**
 * A tag of a life post's category (rest/life/tag/list); groupId is the tag's id.
 */
public class TypeEntity implements Serializable {

    private String groupId;
    private String tagName;

    public String getGroupId() {
        return groupId;
    }

    public String getTagName() {
        return tagName;
    }
}
