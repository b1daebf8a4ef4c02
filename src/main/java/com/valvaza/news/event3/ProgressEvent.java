/*
 * Event holding a status code and a count. The constructor's progress argument is stored as count,
 * and time stays 0 until setTime is called.
 */
package com.valvaza.news.event3;

public class ProgressEvent {
    int status;
    long time;
    int count;

    public ProgressEvent(int status, int progress) {
        this.status = status;
        this.count = progress;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
