/*
 * Holds one channel-change event (the channel entered, its entry time as a string, and the source
 * channel), with -1 and "" meaning unset; getters and setters expose the fields for JSON
 * serialization.
 */
package com.valvaza.news.mctchannel.behaviour;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class ChannelChangeBehaviour extends BaseBehaviour {
    
    // 频道id
    private int chanel_no = -1;
    
    // 频道进入时间
    private String entry_datetime = "";
    
    // 源频道
    private int source_chanel = -1;
    
    public int getChanel_no() {
        return chanel_no;
    }
    
    public String getEntry_datetime() {
        return entry_datetime;
    }
    
    public int getSource_chanel() {
        return source_chanel;
    }
    
    public void setChanel_no(int chanel_no) {
        this.chanel_no = chanel_no;
    }
    
    public void setEntry_datetime(String entry_datetime) {
        this.entry_datetime = entry_datetime;
    }
    
    public void setSource_chanel(int source_chanel) {
        this.source_chanel = source_chanel;
    }
    
    /**
     * Excluded from fastjson output, so the service name is never written as a field of the event.
     */
    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return "chanel_change";
    }
}
