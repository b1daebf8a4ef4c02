/*
 * Turns a tap on a vivo push notification into in-app navigation and stores the registration ID
 * that the vivo SDK reports. On a tap, it reads the title, content and extras map from the message
 * and parses the numeric extras. It then hands everything to PushUtil.initIntentData, starts the
 * resulting intent and logs a page event. The parsed values are kept in instance fields rather
 * than locals.
 */
package com.valvaza.news.mctpush.vivoPush;

import android.content.Context;
import android.content.Intent;

import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctpush.PushUtil;
import com.valvaza.news.mctpush.jPush.JPushMessageActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    //nativeRedirect，用来表示跳内还是跳外
    private int nativeRedirect = 0;
    /**
     * Each numeric field below is overwritten only when its extra is present and non-empty;
     * otherwise it keeps its current value, which starts at 0.
     */
    private String url = "";
    private int pageType = 0;
    private int newsType = 0;
    private long newsId = 0;
    private String thumb = "";
    private String title = "";
    private String content = "";

    // 通知栏消息被点击后的回调
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {

        title = upsNotificationMessage.getTitle();
        content = upsNotificationMessage.getContent();
        Map<String, String> paramsMap = upsNotificationMessage.getParams();

        // A missing or empty value leaves the field unchanged, but a non-numeric value such as
        // "abc" makes Integer.valueOf throw NumberFormatException before any screen opens.
        if (paramsMap.get("native_redirect") != null && !paramsMap.get("native_redirect").equals("")) {
            nativeRedirect = Integer.valueOf(paramsMap.get("native_redirect"));
        }
        // Copied without a check, so url (and thumb below) is null when the extra is absent.
        url = paramsMap.get("link");
        if (paramsMap.get("page_type") != null && !paramsMap.get("page_type").equals("")) {
            pageType = Integer.valueOf(paramsMap.get("page_type"));
        }
        if (paramsMap.get("news_type") != null && !paramsMap.get("news_type").equals("")) {
            newsType = Integer.valueOf(paramsMap.get("news_type"));
        }
        if (paramsMap.get("news_id") != null && !paramsMap.get("news_id").equals("")) {
            newsId = Long.valueOf(paramsMap.get("news_id"));
        }
        thumb = paramsMap.get("thumb");
        // The SDK calls back with the application context: the push's screen opens through
        // JPushMessageActivity, as a JPush tap does.
        Intent jumpIntent = PushUtil.initIntentData(nativeRedirect, url, pageType, newsType, newsId, thumb, title, content);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // Activity; CLEAR_TOP finishes activities stacked above an existing JPushMessageActivity
        // in that task.
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        jumpIntent.setClass(context, JPushMessageActivity.class);
        context.startActivity(jumpIntent);
        PageEventLogger.logPageEvent(context, "btn_push_message");
    }


    // Token信息的回调
    @Override
    public void onReceiveRegId(Context context, String s) {
        // Every newly reported ID overwrites the previous one under the same preference key.
        PreferenceUtils.putNoClearString(context, "vivo_push_registration_id", s);
    }


}
