/*
 * Data record for a "user_setting" behaviour log entry, carrying setting content, a datetime
 * string and an integer setting type, read and written through bean getters and setters.
 */
package com.valvaza.news.mctnews.list.behaviour;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * usage: 不喜欢的频道 行为日志
 */
public class DislikeBehaviour extends BaseBehaviour {


    private String setting_content;
    private String setting_datetime;
    private int setting_type;

    public String getSetting_content() {
        return setting_content;
    }

    public String getSetting_datetime() {
        return setting_datetime;
    }

    public int getSetting_type() {
        return setting_type;
    }

    public void setSetting_content(String setting_content) {
        this.setting_content = setting_content;
    }

    public void setSetting_datetime(String setting_datetime) {
        this.setting_datetime = setting_datetime;
    }

    public void setSetting_type(int setting_type) {
        this.setting_type = setting_type;
    }

    /**
     * serialize = false keeps the service name out of the fastjson output, so only the setting
     * fields are written.
     */
    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return "user_setting";
    }
}
