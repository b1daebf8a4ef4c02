/*
 * Read-only answer with getters only; an unfilled success flag reads as false and msg as null.
 */
package com.valvaza.news.mctmine.model;

/**
 * Answer of the log file upload: success flag and a message, which on success is the file's id.
 */
public class UploadLogFileResponse {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
