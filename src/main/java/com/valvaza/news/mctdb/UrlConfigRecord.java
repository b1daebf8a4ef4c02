/*
 * LitePal model pairing an integer URL category with a string value. getAll filters the whole
 * table in memory by category. exist checks whether a row with the same category and value is
 * already stored.
 */
package com.valvaza.news.mctdb;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class UrlConfigRecord extends LitePalSupport {
    private int url_category;
    private String value;

    public UrlConfigRecord(int url_category, String value) {
        this.url_category = url_category;
        this.value = value;
    }

    /**
     * @param category 类别
     */
    public static List<UrlConfigRecord> getAll(int category){
        // Every row is loaded and filtered in Java, keeping the order findAll returns. A category
        // with no rows gives an empty list, not null.
        List<UrlConfigRecord> list = LitePal.findAll(UrlConfigRecord.class);
        List<UrlConfigRecord> toReturn = new ArrayList<>();
        for(int i = 0 ; i < list.size() ; i++){

            if((list.get(i)).getUrl_category() == category){
                toReturn.add(list.get(i));
            }
        }
        return toReturn;
    }

    public boolean exist(){
        List<UrlConfigRecord> list = LitePal.findAll(UrlConfigRecord.class);

        for(int i = 0 ; i < list.size() ; i++){
            UrlConfigRecord record = list.get(i);
            // A match needs both fields to be equal. Because && short-circuits, a null value on
            // this record throws NullPointerException only when some row has the same category.
            if(this.url_category == record.getUrl_category() && this.value.equals(record.getValue())){
                return true;
            }
        }
        return false;
    }

    public int getUrl_category() {
        return url_category;
    }

    public String getValue() {
        return value;
    }

    public void setUrl_category(int url_category) {
        this.url_category = url_category;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
