/*
 * Holds one set of account figures under a mediaUserId: a balance and income amounts as doubles,
 * and today's like and read counts as longs. Each value is stored and returned by plain accessors
 * with no validation.
 */
package com.valvaza.news.mctmine.model;

public class MediaBalanceBean {

    /**
     * 	自媒体余额
     */
    private double balance;

    /**
     * 自媒体用户ID
     */
    private long mediaUserId;
    /**
     * 	本月收入
     */
    private double monthIncome;
    /**
     * 今日点赞数
     */
    private long todayLike;

    /**
     * todayRead and totalIncome are declared below the methods; Java field order does not change
     * how these accessors behave.
     */
    public long getTodayRead() {
        return todayRead;
    }

    public long getTodayLike() {
        return todayLike;
    }

    public double getMonthIncome() {
        return monthIncome;
    }

    public long getMediaUserId() {
        return mediaUserId;
    }

    /**
     * The amounts are doubles, so sums of balance or income values carry binary floating-point
     * rounding.
     */
    public double getBalance() {
        return balance;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setMediaUserId(long mediaUserId) {
        this.mediaUserId = mediaUserId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setMonthIncome(double monthIncome) {
        this.monthIncome = monthIncome;
    }

    public void setTodayLike(long todayLike) {
        this.todayLike = todayLike;
    }

    public void setTodayRead(long todayRead) {
        this.todayRead = todayRead;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    /**
     * 今日阅读数
     */
    private long todayRead;
    /**
     * 总收入
     */
    private double totalIncome;


}
