/*
 * Plain mutable holder that pairs a version name with a list of guide entries. The constructor and
 * setter store the given list reference as it is.
 */
package com.valvaza.news.mctnews.bean;

import java.util.List;

public class PopGuideCacheEntity {
    /**
     * Both fields are package-private, so code in the same package can read or change them without
     * the accessors.
     */
    String versionName;
    List<PopGuideEntity> guideList;

    public PopGuideCacheEntity() {
    }

    public List<PopGuideEntity> getGuideList() {
        return guideList;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setGuideList(List<PopGuideEntity> guideList) {
        this.guideList = guideList;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public PopGuideCacheEntity(String versionName, List<PopGuideEntity> guideList) {
        this.versionName = versionName;
        this.guideList = guideList;
    }
}
