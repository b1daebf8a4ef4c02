/*
 * Sends page and channel events through the Facebook SDK's AppEventsLogger. The event name is
 * either supplied by the caller or looked up from a numeric channel id. Every send builds a new
 * logger from the given Context and logs a single event with no parameters. onEvent, logEvent and
 * logChannel are pass-throughs, so callers can reach the same two paths under different names. The
 * two private tables map one id space to article and video event names. Both return "" for
 * unlisted ids, but they cover different ids and can differ for the same id. getIndexPageName maps
 * a category string to an index page name and logs nothing itself.
 */
package com.valvaza.news.mctbase.behaviour;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook 事件数据上报
 */
public class PageEventLogger {

    /**
     * Creates a fresh logger on each call. The key is sent as-is, so it must already be the final
     * event name.
     */
    public static void logPageEvent(Context context, String key) {

        AppEventsLogger.newLogger(context).logEvent(key);

    }

    /**
     * category must not be null, because equals is called on it. Matches are exact strings: "1"
     * gives "liveshopIndex" and "7" gives "houseIndex". "8", "10", " 1" or any other value leave
     * the name empty. The method only returns a name; logging it is up to the caller.
     */
    public static String getIndexPageName(String category) {
        String name = "";
        if (category.equals("1")) {
            name = "liveshopIndex";
        } else if (category.equals("2")) {
            name = "discountsIndex";
        } else if (category.equals("3")) {
            name = "recruitIndex";
        } else if (category.equals("4")) {
            name = "merchantIndex";
        } else if (category.equals("7")) {
            name = "houseIndex";
        } else if (category.equals("8")) {
            // 无对应页面名
        } else if (category.equals("10")) {
            // 无对应页面名
        }
        // Never null: every path ends with the initial "" or an assigned literal.
        return name;
    }

    /** Names callers use for {@link #logPageEvent(Context, String)}. */
    public static void onEvent(Context context, String key) {
        logPageEvent(context, key);
    }

    /**
     * A second alias for logPageEvent with identical behaviour.
     */
    public static void logEvent(Context context, String key) {
        logPageEvent(context, key);
    }

    /** The name the home tab bar uses for {@link #logArticleChannelEvent(Context, int)}. */
    public static void logChannel(Context context, int channelId) {
        // Uses the article table, not the video one. For id 87 this logs
        // "page_articlechannel_overseas_ch", whereas logVideoChannelEvent(87) would log an empty
        // name.
        logArticleChannelEvent(context, channelId);
    }

    public static void logArticleChannelEvent(Context context, int channelId) {
        // The id is resolved before the logger is used, and an id with no entry still reaches
        // logEvent as an empty string.
        AppEventsLogger.newLogger(context).logEvent(getArticleChannelEventName(channelId));
    }

    public static void logVideoChannelEvent(Context context, int channelId) {
        // Resolved through the video table, so the same id can produce a different name here: 84
        // gives "page_videochannel_cambodia_ch" rather than a today name.
        AppEventsLogger.newLogger(context).logEvent(getVideoChannelEventName(channelId));
    }

    /**
     * Maps a channel id to an article event name. Only listed ids that assign produce a name. 90
     * and 108 are listed but break without assigning, so they return "", as do gaps such as 92,
     * 109, 116 and 135 and any id above 170.
     */
    private static String getArticleChannelEventName(int channelId) {
        // The empty string is the result for every id that does not assign below.
        String eventName = "";
        switch (channelId) {
            // Example: 82 and 83 give the two foryou names, with the _ch and _kh suffixes
            // respectively. 85 gives page_articlechannel_cambodia_ch, while 114 gives
            // page_articlechannel_cambodia_kh.
            case 82:
                eventName = "page_articlechannel_foryou_ch";
                break;
            case 83:
                eventName = "page_articlechannel_foryou_kh";
                break;
            case 84:
                eventName = "page_articlechannel_today_ch";
                break;
            case 85:
                eventName = "page_articlechannel_cambodia_ch";
                break;
            case 86:
                eventName = "page_articlechannel_world_ch";
                break;
            case 87:
                eventName = "page_articlechannel_overseas_ch";
                break;
            case 88:
                eventName = "page_articlechannel_today_kh";
                break;
            case 89:
                eventName = "page_articlechannel_fun_kh";
                break;
            case 90:
                break;
            case 91:
                eventName = "page_articlechannel_religion_kh";
                break;
            case 93:
                eventName = "page_articlechannel_entertain_ch";
                break;
            case 94:
                eventName = "page_articlechannel_society_ch";
                break;
            case 95:
                eventName = "page_articlechannel_technology_ch";
                break;
            case 96:
                eventName = "page_articlechannel_sport_ch";
                break;
            case 97:
                eventName = "page_articlechannel_health_ch";
                break;
            case 98:
                eventName = "page_articlechannel_food_ch";
                break;
            case 99:
                eventName = "page_articlechannel_living_ch";
                break;
            case 100:
                eventName = "page_articlechannel_realestate_ch";
                break;
            case 101:
                eventName = "page_articlechannel_education_ch";
                break;
            case 102:
                eventName = "page_articlechannel_travel_ch";
                break;
            case 103:
                eventName = "page_articlechannel_economy_ch";
                break;
            case 104:
                eventName = "page_articlechannel_photo_ch";
                break;
            case 105:
                eventName = "page_articlechannel_history_ch";
                break;
            case 106:
                eventName = "page_articlechannel_emotion_ch";
                break;
            case 107:
                eventName = "page_articlechannel_fun_ch";
                break;
            case 108:
                break;
            case 110:
                eventName = "page_articlechannel_living_kh";
                break;
            case 111:
                eventName = "page_articlechannel_emotion_kh";
                break;
            case 112:
                eventName = "page_articlechannel_education_kh";
                break;
            case 113:
                eventName = "page_articlechannel_realestate_kh";
                break;
            case 114:
                eventName = "page_articlechannel_cambodia_kh";
                break;
            case 115:
                eventName = "page_articlechannel_car_kh";
                break;
            case 117:
                eventName = "page_articlechannel_travel_kh";
                break;
            case 118:
                eventName = "page_articlechannel_food_kh";
                break;
            case 119:
                eventName = "page_articlechannel_knowledge_kh";
                break;
            case 120:
                eventName = "page_articlechannel_beauty_kh";
                break;
            case 121:
                eventName = "page_articlechannel_sport_kh";
                break;
            case 122:
                eventName = "page_articlechannel_photo_kh";
                break;
            case 123:
                eventName = "page_articlechannel_history_kh";
                break;
            case 124:
                eventName = "page_articlechannel_world_kh";
                break;
            case 125:
                eventName = "page_articlechannel_economy_kh";
                break;
            case 126:
                eventName = "page_articlechannel_business_kh";
                break;
            case 127:
                eventName = "page_articlechannel_health_kh";
                break;
            case 128:
                eventName = "page_articlechannel_novel_kh";
                break;
            case 129:
                eventName = "page_articlechannel_other_kh";
                break;
            case 130:
                eventName = "page_articlechannel_society_kh";
                break;
            case 131:
                eventName = "page_articlechannel_technology_kh";
                break;
            case 132:
                eventName = "page_articlechannel_agriculture_kh";
                break;
            case 133:
                eventName = "page_articlechannel_job_kh";
                break;
            case 134:
                eventName = "page_articlechannel_science_kh";
                break;
            case 137:
                eventName = "page_articlechannel_novel_ch";
                break;
            // 170 stands apart from the 82–137 run and appears only in this table; the video table
            // returns "" for it.
            case 170:
                eventName = "page_articlechannel_local_ch";
                break;
            default:
                break;
        }
        // Returns "" rather than null, so logEvent always receives a string.
        return eventName;
    }

    /**
     * Maps a channel id to a video event name. It covers fewer ids than the article table: 87, 90,
     * 104, 108, 122, 128, 137 and 170 all reach default and return "".
     */
    private static String getVideoChannelEventName(int channelId) {
        // This starting value survives only for ids that break without assigning, which here are
        // 84 and 85.
        String eventName = "page_videochannel_cambodia_ch";
        switch (channelId) {
            case 82:
                eventName = "page_videochannel_foryou_ch";
                break;
            case 83:
                eventName = "page_videochannel_foryou_kh";
                break;
            // 84 has no body and falls through into 85's break, so the two ids share one result.
            // In the article table they map to different names (today_ch and cambodia_ch).
            case 84:
            case 85:
                // 保留默认的 cambodia_ch
                break;
            case 86:
                eventName = "page_videochannel_world_ch";
                break;
            case 88:
                eventName = "page_videochannel_today_kh";
                break;
            case 89:
                eventName = "page_videochannel_fun_kh";
                break;
            case 91:
                eventName = "page_videochannel_religion_kh";
                break;
            case 93:
                eventName = "page_videochannel_entertain_ch";
                break;
            case 94:
                eventName = "page_videochannel_society_ch";
                break;
            case 95:
                // 科技
                eventName = "page_videochannel_technology_ch";
                break;
            case 96:
                eventName = "page_videochannel_sport_ch";
                break;
            case 97:
                eventName = "page_videochannel_health_ch";
                break;
            case 98:
                eventName = "page_videochannel_food_ch";
                break;
            case 99:
                eventName = "page_videochannel_living_ch";
                break;
            case 100:
                eventName = "page_videochannel_realestate_ch";
                break;
            case 101:
                eventName = "page_videochannel_education_ch";
                break;
            case 102:
                eventName = "page_videochannel_travel_ch";
                break;
            case 103:
                eventName = "page_videochannel_economy_ch";
                break;
            case 105:
                eventName = "page_videochannel_history_ch";
                break;
            case 106:
                eventName = "page_videochannel_emotion_ch";
                break;
            case 107:
                eventName = "page_videochannel_fun_ch";
                break;
            case 110:
                eventName = "page_videochannel_living_kh";
                break;
            case 111:
                eventName = "page_videochannel_emotion_kh";
                break;
            case 112:
                eventName = "page_videochannel_education_kh";
                break;
            case 113:
                eventName = "page_videochannel_realestate_kh";
                break;
            case 114:
                eventName = "page_videochannel_cambodia_kh";
                break;
            case 115:
                eventName = "page_videochannel_car_kh";
                break;
            case 117:
                eventName = "page_videochannel_travel_kh";
                break;
            case 118:
                eventName = "page_videochannel_food_kh";
                break;
            case 119:
                eventName = "page_videochannel_knowledge_kh";
                break;
            case 120:
                eventName = "page_videochannel_beauty_kh";
                break;
            case 121:
                eventName = "page_videochannel_sport_kh";
                break;
            case 123:
                eventName = "page_videochannel_history_kh";
                break;
            case 124:
                eventName = "page_videochannel_world_kh";
                break;
            case 125:
                eventName = "page_videochannel_economy_kh";
                break;
            case 126:
                eventName = "page_videochannel_business_kh";
                break;
            case 127:
                eventName = "page_videochannel_health_kh";
                break;
            case 129:
                eventName = "page_videochannel_other_kh";
                break;
            case 130:
                eventName = "page_videochannel_society_kh";
                break;
            case 131:
                eventName = "page_videochannel_technology_kh";
                break;
            case 132:
                eventName = "page_videochannel_agriculture_kh";
                break;
            case 133:
                eventName = "page_videochannel_job_kh";
                break;
            case 134:
                eventName = "page_videochannel_science_kh";
                break;
            default:
                // Overwrites the initial cambodia value, so an unknown id yields "" rather than a
                // cambodia event.
                eventName = "";
                break;
        }
        return eventName;
    }
}
