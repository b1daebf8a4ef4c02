/*
 * Holds one red-packet entry: amounts, counts, a time window, a type code and a claim flag, each
 * read and written through plain accessors. isOpened and isRandomType derive booleans from int
 * codes, and every other method returns or stores a field unchanged.
 */
package com.valvaza.news.mctnews.detail.model;

public class PacketListBean {

    private long packetAmountId;
    private String packetName;
    /**
     * Amounts are doubles, so arithmetic on them can carry binary rounding error. For example, 0.1
     * + 0.2 gives 0.30000000000000004, so round when comparing or displaying.
     */
    private double grabTotalAmount;
    private double surplusAmount;
    private double limitAmount;
    /**
     * limitCount, grabCount and surplusCount are independent fields, and no method here checks any
     * relation among them.
     */
    private int limitCount;
    private int grabCount;
    private int surplusCount;
    /**
     * startTime, endTime and currentTime are longs while surplusStartTime and surplusEndTime are
     * ints. No method converts between them, and the int fields cannot hold values above
     * 2147483647.
     */
    private long startTime;// 领取红包开始时间
    private long endTime;// 领取红包结束时间

    private int type;// 1随机
    private double lessAmount;
    private long id;
    private int isGred;// 1 已领取
    private int surplusStartTime;// 剩余领取红包开始时间
    private int surplusEndTime;// 剩余领取红包结束时间
    private long currentTime;// 当前时间

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGrabCount() {
        return grabCount;
    }

    public double getGrabTotalAmount() {
        return grabTotalAmount;
    }

    public long getId() {
        return id;
    }

    public int getIsGred() {
        return isGred;
    }

    public double getLessAmount() {
        return lessAmount;
    }

    public double getLimitAmount() {
        return limitAmount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public long getPacketAmountId() {
        return packetAmountId;
    }

    public String getPacketName() {
        return packetName;
    }

    public long getStartTime() {
        return startTime;
    }

    public double getSurplusAmount() {
        return surplusAmount;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public int getSurplusEndTime() {
        return surplusEndTime;
    }

    public int getSurplusStartTime() {
        return surplusStartTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Only isGred equal to 1 counts as opened. The unset default 0, like any other value, gives
     * false.
     */
    public boolean isOpened() {
        return isGred == 1;
    }

    /**
     * Only type equal to 1 counts as random. Every other value, including the unset 0, gives
     * false.
     */
    public boolean isRandomType() {
        return type == 1;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    public void setGrabTotalAmount(double grabTotalAmount) {
        this.grabTotalAmount = grabTotalAmount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsGred(int isGred) {
        this.isGred = isGred;
    }

    public void setLessAmount(double lessAmount) {
        this.lessAmount = lessAmount;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setPacketAmountId(long packetAmountId) {
        this.packetAmountId = packetAmountId;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSurplusAmount(double surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public void setSurplusEndTime(int surplusEndTime) {
        this.surplusEndTime = surplusEndTime;
    }

    public void setSurplusStartTime(int surplusStartTime) {
        this.surplusStartTime = surplusStartTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
