/*
 * Carries the fields of a single report request as strings: object type, object id, report text
 * and content id.
 */
package com.valvaza.news.mctreport.param;

/**
 * 举报请求实体类
 */
public class AddReportEntity {


    private String contentId;
    private String objectId;
    private String objectType;
    private String reportContent;

    /**
     * The arguments come in the order objectType, objectId, reportContent, contentId, which is not
     * the field declaration order, so callers must follow the parameter list.
     */
    public AddReportEntity(String objectType, String objectId,
                           String reportContent, String contentId) {
        this.objectType = objectType;
        this.objectId = objectId;
        this.reportContent = reportContent;
        this.contentId = contentId;
    }

    /**
     * This constructor leaves reportContent and contentId null until their setters are called.
     */
    public AddReportEntity(String objectType, String objectId) {
        this.objectType = objectType;
        this.objectId = objectId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }
}
