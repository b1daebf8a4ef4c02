/*
 * Groups several reported items under one type code for a dynamic report request, and each item in
 * the list holds a content id, an object id and the report text.
 */
package com.valvaza.news.mctreport.param;

import java.util.List;

/**
 * 动态举报请求参数实体
 */
public class ReportDynamicEntity {


    /**
     * The list is null until setReportList is called, and typeCode stays 0 until set.
     */
    private List<ReportListBean> reportList;
    private int typeCode;

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * One reported item; unlike the string ids in AddReportEntity, contentId here is an int and
     * objectId a long.
     */
    public static class ReportListBean {

        private int contentId;
        private long objectId;
        private String reportContent;

        public int getContentId() {
            return contentId;
        }

        public long getObjectId() {
            return objectId;
        }

        public String getReportContent() {
            return reportContent;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setReportContent(String reportContent) {
            this.reportContent = reportContent;
        }
    }
}
