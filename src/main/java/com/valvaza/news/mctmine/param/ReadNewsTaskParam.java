/*
 * Carries one primitive long fixed in the constructor, so the task id can never be null.
 */
package com.valvaza.news.mctmine.param;

/**
 * Request body of the read-news task: the task id of the article that was read.
 */
public class ReadNewsTaskParam {
    private long taskId;

    public ReadNewsTaskParam(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }
}
