/*
 * LitePal model of search keywords with the time each was last used. inserOrUpdateSearchHistory
 * keeps one row per keyword by refreshing use_time on a match or inserting a new row.
 * queryAllSearchHistory returns all rows, newest first.
 */
package com.valvaza.news.mctdb;

import java.util.Date;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class SearchHistoryRecord extends LitePalSupport {

    private String history_keyword;

    private Date use_time;

    public SearchHistoryRecord(String history_keyword) {
        this.history_keyword = history_keyword;
    }

    public SearchHistoryRecord() {
    }

    public String getHistory_keyword() {
        return this.history_keyword;
    }

    public Date getUse_time() {
        return this.use_time;
    }

    /**
     * Finds the first row whose history_keyword equals keyword. If one is found, only its use_time
     * is reset to now and written back by its base object id. Otherwise a new row is saved with
     * the current time.
     */
    public static void inserOrUpdateSearchHistory(String keyword) {
        SearchHistoryRecord record = LitePal.where("history_keyword = ?", keyword).findFirst(SearchHistoryRecord.class);
        if (record != null) {
            record.setUse_time(new Date());
            record.update(record.getBaseObjId());
        } else {
            SearchHistoryRecord newRecord = new SearchHistoryRecord();
            newRecord.setHistory_keyword(keyword);
            newRecord.setUse_time(new Date());
            newRecord.save();
        }
    }

    /**
     * Sorting by use_time descending puts the most recently searched keyword at index 0.
     */
    public static List<SearchHistoryRecord> queryAllSearchHistory() {
        List<SearchHistoryRecord> recordList = LitePal.order("use_time desc").find(SearchHistoryRecord.class);
        return recordList;
    }

    public void setHistory_keyword(String history_keyword) {
        this.history_keyword = history_keyword;
    }

    public void setUse_time(Date use_time) {
        this.use_time = use_time;
    }
}
