/*
 * Holds one task record as parsed data: a completion flag, a task type and a list of per-task
 * definition entries, each a nested bean with plain getters and setters. Nothing is validated or
 * computed; every numeric field starts at zero and every reference at null until a setter runs.
 * The list is stored and returned as the same reference, so a caller that changes the list it
 * passed in or got back changes this record too.
 */
package com.valvaza.news.mctTask.entity;

import java.util.List;

/**
 * @func: 任务信息
 */
public class TaskInfoEntity {

    /**
     * Kept as an int rather than a boolean, so any integer is accepted and callers decide what
     * counts as complete.
     */
    private int isComplete;
    private int taskType;
    /**
     * Stays null until setDefineList is called; callers must check for null before iterating.
     */
    private List<DefineListBean> defineList;

    public List<DefineListBean> getDefineList() {
        return defineList;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setDefineList(List<DefineListBean> defineList) {
        this.defineList = defineList;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * One entry of defineList. Like the outer class, it only stores values and applies no ranges
     * or defaults of its own.
     */
    public static class DefineListBean {

        /**
         * The only floating-point field; coin and the counters below are whole numbers.
         */
        private double amount;
        private int coin;
        private int intervalTime;
        private int id;
        private int isCoin;
        /**
         * No check ties executeCount to limitCount, so executeCount may exceed it if set that way.
         */
        private int limitCount;
        private int executeCount;
        private String desc;
        private String taskName;
        private String remark;
        private int status;

        public double getAmount() {
            return amount;
        }

        public int getCoin() {
            return coin;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public int getId() {
            return id;
        }

        public int getIsCoin() {
            return isCoin;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getExecuteCount() {
            return executeCount;
        }

        public String getDesc() {
            return desc;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsCoin(int isCoin) {
            this.isCoin = isCoin;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setExecuteCount(int executeCount) {
            this.executeCount = executeCount;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
