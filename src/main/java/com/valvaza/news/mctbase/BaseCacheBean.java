/*
 * Abstract base for cached objects: it records when a copy was saved, and each subclass decides
 * through isOutOfDate when that copy should stop being used.
 */
package com.valvaza.news.mctbase;

import java.io.Serializable;

public abstract class BaseCacheBean implements Serializable {

    private static final long serialVersionUID = 3311401057451279101L;

    /**
     *  缓存时间
     */
    protected long saveTime;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * 是否过期
     */
    public abstract boolean isOutOfDate();

}
