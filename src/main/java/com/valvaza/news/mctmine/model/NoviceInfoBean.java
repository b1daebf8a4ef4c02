/*
 * Holds one task record as a Serializable value holder: string id, taskName and desc, an int
 * status, a BigDecimal amount and the ints coin and isCoin. Fields move only through setters and
 * getters, with no checks and no link between them.
 */
package com.valvaza.news.mctmine.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class NoviceInfoBean implements Serializable {
    /**
     * BigDecimal keeps the exact decimal value. Compare amounts with compareTo, since equals also
     * compares scale.
     */
    private BigDecimal amount;
    private int coin;
    private String desc;
    private String id;
    private int isCoin;
    private int status;
    private String taskName;

    public BigDecimal getAmount() {
        return amount;
    }

    public int getCoin() {
        return coin;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public int getIsCoin() {
        return isCoin;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCoin(int isCoin) {
        this.isCoin = isCoin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
