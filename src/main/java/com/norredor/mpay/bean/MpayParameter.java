/*
 * Parcelable carrier of a payment order with seven string fields, each of which may be null.
 * H5Parameter's copy constructor reads the first six through the getters. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.norredor.mpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MpayParameter implements Parcelable {

    private String orderNo;

    private String orderAmt;

    private String goodsDetail;

    private String mercName;

    private String remark;

    private String h5Url;

    private String packageName;

    public MpayParameter() {
    }

    /**
     * readString gives back null for a field written as null, so null fields survive the round
     * trip.
     */
    protected MpayParameter(Parcel in) {
        orderNo = in.readString();
        orderAmt = in.readString();
        goodsDetail = in.readString();
        mercName = in.readString();
        remark = in.readString();
        h5Url = in.readString();
        packageName = in.readString();
    }

    /**
     * Android's unparcel hook: createFromParcel defers to the protected constructor, and newArray
     * sizes arrays for typed array reads.
     */
    public static final Creator<MpayParameter> CREATOR = new Creator<MpayParameter>() {
        @Override
        public MpayParameter createFromParcel(Parcel in) {
            return new MpayParameter(in);
        }

        @Override
        public MpayParameter[] newArray(int size) {
            return new MpayParameter[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(orderAmt);
        dest.writeString(goodsDetail);
        dest.writeString(mercName);
        dest.writeString(remark);
        dest.writeString(h5Url);
        // Written last, so the first six slots match the layout H5Parameter uses.
        dest.writeString(packageName);
    }
}
