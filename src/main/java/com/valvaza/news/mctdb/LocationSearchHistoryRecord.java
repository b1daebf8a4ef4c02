/*
 * LitePal model storing one location search string per row, with static helpers that load every
 * row and test whether a record's value is already stored.
 */
package com.valvaza.news.mctdb;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class LocationSearchHistoryRecord extends LitePalSupport {
    private String value;

    public LocationSearchHistoryRecord(String value) {
        this.value = value;
    }

    public static List<LocationSearchHistoryRecord> getAll(){
        return LitePal.findAll(LocationSearchHistoryRecord.class);
    }

    /**
     * Loads the whole table and compares values with equals in order, returning at the first
     * match. A record with a null value throws NullPointerException when the table has any rows.
     */
    public static boolean isExist(LocationSearchHistoryRecord record){
        List<LocationSearchHistoryRecord> records = getAll();
        for(int i = 0 ; i < records.size() ; i++){
            if(record.getValue().equals(records.get(i).getValue())){
                return true;
            }
        }
        return false;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
