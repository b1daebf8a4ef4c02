/*
 * Records as formatted text when the app went to the background and when it woke, in a record
 * whose service name is wake_mini_app. Both setters take epoch milliseconds and format them with a
 * SimpleDateFormat that each thread gets for itself, fixed to GMT+7, so results do not depend on
 * the device's own zone.
 */
package com.valvaza.news.mctbase.behaviour.app;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AppWakeMiniBehaviour extends BaseBehaviour {

    private String background_datetime ;
    private String wake_datetime ;

    public String getBackground_datetime() {
        return background_datetime;
    }

    public String getWake_datetime() {
        return wake_datetime;
    }
    // SimpleDateFormat线程不安全，
    private static ThreadLocal<SimpleDateFormat> localDateFormat=new ThreadLocal<SimpleDateFormat>(){
        @Override
        protected SimpleDateFormat initialValue() {
            // After the zone below is applied, epoch 0 becomes 1970-01-01 07:00:00.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Pinning GMT+7 makes the same instant produce the same text on every device.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+7:00"));
            return simpleDateFormat;
        }
    };

    public void setBackground_datetime(long background_datetime) {
        if(localDateFormat.get()!=null){
            // The long goes to DateFormat.format(Object), which treats a Number as epoch
            // milliseconds, so this matches the Date-based call in setWake_datetime.
            this.background_datetime = localDateFormat.get().format(background_datetime);
        }else {
            this.background_datetime = String.valueOf(background_datetime);
        }
    }

    public void setWake_datetime(long wake_datetime) {
        if(localDateFormat.get()!=null){
            this.wake_datetime = localDateFormat.get().format(new Date(wake_datetime));
        }else{
            this.wake_datetime = String.valueOf(wake_datetime);
        }
    }

    @Override
    public String getServiceName() {
        return "wake_mini_app";
    }
}
