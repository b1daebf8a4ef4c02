/*
 * Holds a balance as a total amount, a cash amount and an integer coin count, all set in the
 * constructor and each replaceable by its setter.
 */
package com.valvaza.news.mctmine.model;

public class CurrentAmountBean {
    //总金额
    private double totalAmount;
    //现金
    private double amount;
    //积分
    private int coin;

    /**
     * The values are stored exactly as given, with no check that the total agrees with the cash
     * and coin parts.
     */
    public CurrentAmountBean(double totalAmount, double amount, int coin) {
        this.totalAmount = totalAmount;
        this.amount = amount;
        this.coin = coin;
    }

    public double getAmount() {
        return amount;
    }

    public int getCoin() {
        return coin;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
