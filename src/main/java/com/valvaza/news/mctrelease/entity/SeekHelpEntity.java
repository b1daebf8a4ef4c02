/*
 * Holds a help request: title, summary, description, a tag with an int id, a thumbs string,
 * address and release area, plus lists of LifeContactInfoEntity contacts and LifeImageEntity
 * images. Only the implicit no-argument constructor exists, so every field starts as null or 0
 * until set.
 */
package com.valvaza.news.mctrelease.entity;

import java.util.List;

/**
 *Description:求助实体类
 */
public class SeekHelpEntity {

    private String address;
    private List<LifeContactInfoEntity> contactInfoList;
    /**
     * Several fields begin with a capital letter while their accessors use normal camel case, so a
     * serializer that reads field names sees Description, not description.
     */
    private String Description;
    private List<LifeImageEntity> imageList;
    private String releaseArea;
    private String Summary;
    private String Tag;
    private int TagId;
    private String Thumbs;
    private String Title;

    public String getAddress() {
        return address;
    }

    public List<LifeContactInfoEntity> getContactInfoList() {
        return contactInfoList;
    }

    public String getDescription() {
        return Description;
    }

    public List<LifeImageEntity> getImageList() {
        return imageList;
    }

    public String getReleaseArea() {
        return releaseArea;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTag() {
        return Tag;
    }

    public int getTagId() {
        return TagId;
    }

    public String getThumbs() {
        return Thumbs;
    }

    public String getTitle() {
        return Title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactInfoList(List<LifeContactInfoEntity> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    /**
     * The assignment needs no this. only because the parameter description differs in case from
     * the field Description. If the parameter were renamed to match, it would be assigned to
     * itself and the field would stay unchanged.
     */
    public void setDescription(String description) {
        Description = description;
    }

    public void setImageList(List<LifeImageEntity> imageList) {
        this.imageList = imageList;
    }

    public void setReleaseArea(String releaseArea) {
        this.releaseArea = releaseArea;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public void setTagId(int tagId) {
        TagId = tagId;
    }

    public void setThumbs(String thumbs) {
        Thumbs = thumbs;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
