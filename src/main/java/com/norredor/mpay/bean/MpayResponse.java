/*
 * Parcelable result handed to IMpayListener.onMpayResponse, made of a message code, message text
 * and body. The three fields are parcelled in the order msgCode, msgInfo, body, and toString
 * prints all of them for logging.
 */
package com.norredor.mpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MpayResponse implements Parcelable {

    private String msgCode;

    private String msgInfo;

    private String body;

    public MpayResponse() {
    }

    /**
     * Mirrors the order of writeToParcel; reordering one side without the other would swap msgInfo
     * and body on read.
     */
    protected MpayResponse(Parcel in) {
        msgCode = in.readString();
        msgInfo = in.readString();
        body = in.readString();
    }

    public static final Creator<MpayResponse> CREATOR = new Creator<MpayResponse>() {
        @Override
        public MpayResponse createFromParcel(Parcel in) {
            return new MpayResponse(in);
        }

        @Override
        public MpayResponse[] newArray(int size) {
            return new MpayResponse[size];
        }
    };

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgCode);
        dest.writeString(msgInfo);
        dest.writeString(body);
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example msgCode='null'.
        return "MpayResponse{msgCode='" + msgCode + "', msgInfo='" + msgInfo + "', body='" + body + "'}";
    }
}
