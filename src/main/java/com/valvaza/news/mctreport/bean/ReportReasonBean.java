/*
 * Holds one report reason, with its id, main text, object type, language and remark, plus a local
 * type flag, and lets it pass between Android components as a Parcelable.
 */
package com.valvaza.news.mctreport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 举报原因
 */
public class ReportReasonBean implements Parcelable {

    private int id;
    private String mainContent;
    private int objectType;

    private String language;
    private String remark;
    /**
     * The type field is given one of these two values, and new instances start as TYPE_CLICK.
     */
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_CLICK = 0;
    private int type = TYPE_CLICK;

    public ReportReasonBean() {
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getMainContent() {
        return mainContent;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five fields in a fixed order: int, string, int, string, string. The type field is not
     * written, so a copy rebuilt from a parcel gets TYPE_CLICK from the field initializer,
     * whatever value the source held.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.mainContent);
        dest.writeInt(this.objectType);
        dest.writeString(this.language);
        dest.writeString(this.remark);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so changing the order on one
     * side without the other shifts every later read.
     */
    protected ReportReasonBean(Parcel in) {
        this.id = in.readInt();
        this.mainContent = in.readString();
        this.objectType = in.readInt();
        this.language = in.readString();
        this.remark = in.readString();
    }

    /**
     * Rebuilds each instance through the Parcel constructor, while newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<ReportReasonBean> CREATOR = new Parcelable.Creator<ReportReasonBean>() {
        @Override
        public ReportReasonBean createFromParcel(Parcel source) {
            return new ReportReasonBean(source);
        }

        @Override
        public ReportReasonBean[] newArray(int size) {
            return new ReportReasonBean[size];
        }
    };
}
