/*
 * Base class for analytics events. A subclass supplies a service name and its own fields, and
 * postBehaviour turns the whole object into JSON with fastjson and hands it to UmsAgent.onEvent.
 * The common getters add device, user, language, coordinate and platform values. fastjson calls
 * them during serialization, so they read the shared session and device state at that moment. The
 * three @JSONField(serialize = false) getters stay out of the payload. Whether an event is sent at
 * once depends only on whether its service name is in PostNowServiNameList.
 */
package com.valvaza.news.mctbase.behaviour;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.TimeUtils;
import com.valvaza.news.mctutils.UserSession;
import com.wbtech.ums.DeviceInfo;
import com.wbtech.ums.UmsAgent;

import java.util.Arrays;
import java.util.List;

/**
 * 行为事件基类,其 getter 字段会被序列化为 json 并通过 UmsAgent 上报
 */
public abstract class BaseBehaviour {

    public static final int ACTION_CLICK = 1;//单击
    public static final int ACTION_SLIDE = 2;//滑动
    public static final int ACTION_PULL_DOWN = 3;//下拉刷新
    public static final int ACTION_SEARCH = 4;//搜索/检索
    public static final int ACTION_PLAY = 5;//播放
    public static final int ACTION_REDIRECT = 6;//跳转
    public static final int ACTION_LONG_CLICK = 7;//长按

    public static final int module_type_news = 1;//新闻频道 1
    public static final int module_type_video = 2;//视频频道 2
    public static final int module_type_vlog = 3;//v-log 3
    public static final int module_type_hot = 4;// 大流量 4


    /**
     * Serialized through getPlatform; it is protected so a subclass can set another value before
     * posting.
     */
    protected int platform=1;
    /**
     * Service names in this fixed-size list make postBehaviour pass true as the last onEvent
     * argument; any other name, such as "page_action", passes false.
     */
    public static final List<String> PostNowServiNameList = Arrays.asList(
            "collect_device","article_read",
            "life_read_record","news_show_list",
            "user_search","user_login",
            "user_logout","user_setting",
            "wake_mini_app",
            "heart_beat",
            "dynamic_read",
            "click_action");
    //最近 Article 类型阅读条目的输入时间
    public static volatile String lastArticleReadEntryDatetime = "";

    public BaseBehaviour() {
    }

    public String getDevice_id() {
        return ApiSession.channel;
    }

    public String getUser_uuid() {
        // TextUtils.isEmpty covers both null and "", so callers always get a non-null string.
        if (!TextUtils.isEmpty(ApiSession.uuid))
            return ApiSession.uuid;
        return "";
    }

    public String getUser_account() {
        return UserSession.getMember();
    }

    public int getLang() {
        return LanguageUtils.getLanguageId();
    }

    public float getLongitude() {
        float num1 = 0;
        // A missing or empty value keeps 0. An unparsable one such as "abc" throws
        // NumberFormatException, which is logged and also yields 0. "104.9" yields 104.9f.
        try {
            if (!TextUtils.isEmpty(DeviceInfo.getLongitude()))
                num1 = Float.valueOf(DeviceInfo.getLongitude());
        } catch (Exception e) {
            KLog.e(e);
        }
        return num1;
    }


    public float getLatitude() {
        float num1 = 0;
        // Same rules as getLongitude, applied to the latitude string.
        try {
            if (!TextUtils.isEmpty(DeviceInfo.getLatitude()))
                num1 = Float.valueOf(DeviceInfo.getLatitude());
        } catch (Exception e) {
            KLog.e(e);
        }
        return num1;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * 紀錄時間
     */
    @JSONField(serialize = false)
    public String getDateTime() {
        return TimeUtils.getNowDateTime();
    }

    /**
     * 真实的地址
     */
    @JSONField(serialize = false)
    public String getMapAddress() {
        return DeviceInfo.ADDRESS;
    }

    @JSONField(serialize = false)
    public abstract String getServiceName();

    /**
     * 将本对象转为 json 并上报
     * @param context
     */
    public void postBehaviour(Context context){
        try {
            // Serialization runs first, so an exception from any getter lands in the catch below
            // and nothing is sent.
            String json = JSON.toJSONString(this);
            Log.v("Behaviour", "json = " + json);
            //判断是否是即时上传
            if (PostNowServiNameList.contains(getServiceName())) {
                UmsAgent.onEvent(context,getServiceName(),json,"",true);
            } else {
                UmsAgent.onEvent(context,getServiceName(),json,"",false);
            }
        }catch (Exception e){
            KLog.e(e.toString());
        }
    }
}
