/*
 * Keeps a packet campaign's start and end times, its remaining count, two int flags, a url and a
 * caller-supplied current time. needShowPacket combines these stored values into a single
 * show-or-hide decision.
 */
package com.valvaza.news.mctnews.detail.model;

import com.valvaza.news.mctutils.TimeUtils;

public class WaterFestivalPacketBean {

    private long startTime;
    private long endTime;
    private int count;
    private int isGred;
    private int state;
    private String url;
    private long currentTime;

    public int getCount() {
        return count;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsGred() {
        return isGred;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsGred(int isGred) {
        this.isGred = isGred;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns true only when state is 1, isGred is 0, count is not 0 and the time test passes. The
     * time test passes when currentTime is before startTime with TimeUtils.isSameDay true for the
     * two, or when currentTime lies between startTime and endTime inclusive. It reads the stored
     * currentTime rather than the clock, so setCurrentTime must run first. Example: with start
     * 1000 and end 2000, a current time of 2000 gives true and 2001 gives false. A negative count
     * still passes.
     */
    public boolean needShowPacket() {
        //当如果当前时间小于开始时间  并且当前时间和开始时间的同一天  都需要显示  //当地时间在开始时间和结束时间之间
        boolean need_show = getState() == 1
                && getIsGred() == 0
                && ((getCurrentTime() < getStartTime() && TimeUtils.isSameDay(getCurrentTime(), getStartTime()))
                || (getCurrentTime() >= getStartTime() && getCurrentTime() <= getEndTime()))
                && getCount() != 0;
        return need_show;
    }

}
