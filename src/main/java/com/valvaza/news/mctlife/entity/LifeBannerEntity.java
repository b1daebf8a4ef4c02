/*
 * Holds one banner item as a mutable bean: its text, links, image, news linkage and pop-up
 * settings. Its fastjson mapping skips the cached file. Two static helpers build a placeholder
 * banner and pull the titles out of a list of banners. Most fields are primitives that read as
 * zero or false until set, while pageType and the nested pop-up settings stay null.
 */
package com.valvaza.news.mctlife.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LifeBannerEntity {
    /**
     * Marker that defaultInstance stores in imageUrl, so a placeholder banner can be told apart
     * from one that has a real image address.
     */
    public static final String DEFAULT = "default_ad";

    private long id;
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    private String thumb;
    private int type;
    private int status;

    private long newsId;
    private int newsType;
    /**
     * Boxed, unlike the other numeric fields, so it reads as null when no page type was set.
     */
    private Integer pageType;

    private int nativeRedirect;

    private LifeBannerType lifeBannerType;


    private boolean isCache;
    /**
     * Excluded from fastjson serialization, so a banner written back to JSON never carries the
     * local file handle.
     */
    @JSONField(serialize = false)
    private File file;

    public LifeBannerEntity() {
    }

    public LifeBannerEntity(String urlImage) {
        imageUrl = urlImage;
    }

    /**
     * Returns a fresh banner with only imageUrl set, to DEFAULT; id, type and status are 0 and
     * every other reference field is null.
     */
    public static LifeBannerEntity defaultInstance() {
        LifeBannerEntity lifeBannerEntity = new LifeBannerEntity();
        lifeBannerEntity.setImageUrl(DEFAULT);
        return lifeBannerEntity;
    }

    /**
     * Copies each banner's title into a new list in the same order, so index i of the result
     * matches index i of the input. A banner with no title adds null, and a null input list throws
     * NullPointerException.
     */
    public static List<String> getLifeStrings(List<LifeBannerEntity> lifeBannerEntities) {
        List<String> retValue = new ArrayList<>();
        for (LifeBannerEntity item: lifeBannerEntities) {
            retValue.add(item.getTitle());
        }
        return retValue;
    }

    public String getDescription() {
        return description;
    }

    public File getFile() {
        return file;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LifeBannerType getLifeBannerType() {
        return lifeBannerType;
    }

    public Integer getNativeRedirect() {
        return nativeRedirect;
    }

    public long getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public Integer getPageType() {
        return pageType;
    }

    public int getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCache() {
        return isCache;
    }

    public int getType() {
        return type;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLifeBannerType(LifeBannerType lifeBannerType) {
        this.lifeBannerType = lifeBannerType;
    }

    /**
     * The argument is unboxed into the int field, so it must not be null.
     */
    public void setNativeRedirect(Integer nativeRedirect) {
        this.nativeRedirect = nativeRedirect;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Non-static inner class, so each instance must be created through an enclosing
     * LifeBannerEntity.
     */
    public class LifeBannerType {
        private int popUpType;
        private int popUpPosition;

        public int getPopUpPosition() {
            return popUpPosition;
        }

        public int getPopUpType() {
            return popUpType;
        }

        public void setPopUpPosition(int popUpPosition) {
            this.popUpPosition = popUpPosition;
        }

        public void setPopUpType(int popUpType) {
            this.popUpType = popUpType;
        }
    }
}
