/*
 * Handles JPush broadcast intents by branching on the intent action. Registration stores the ID in
 * preferences and reports it, a received notification is logged and updates the badge, and an
 * opened notification parses its JSON extra into JPushMessage, reports the tap when the payload
 * has an id, and starts JPushMessageActivity with an intent built by PushUtil. Other actions are
 * only logged. An exception thrown in any branch is printed instead of propagating out of
 * onReceive.
 */
package com.valvaza.news.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valvaza.news.badge.util.BadgeUtils;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctnews.utils.PushNotificationReporter;
import com.valvaza.news.mctpush.PushUtil;
import com.valvaza.news.mctpush.jPush.JPushMessageActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.behaviour.ClickPushActionValue;

/**
 * 集成推送 接收类
 */

public class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = null;
        try {
            bundle = intent.getExtras();
            //注册
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // Saved with putNoClearString before reportPushRegistration runs, so the stored
                // value is already updated when the report is made.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] \u63a5\u6536Registration Id : " + regId);
                PreferenceUtils.putNoClearString(context, "registration_id", regId);
                PushNotificationReporter.reportPushRegistration(context);
                //自定义消息
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // Custom messages are only logged; nothing is shown or stored.
                Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f: " + bundle.getString("cn.jpush.android.MESSAGE"));
                //收到通知
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
                Log.d(TAG, "[MyReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                // Receiving a notification only calls BadgeUtils.updateBadge; no screen opens
                // until the notification is tapped.
                BadgeUtils.updateBadge(context);
                //点击通知
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] \u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
                String val = bundle.getString("cn.jpush.android.EXTRA");
                // A tap whose extra is null or empty stops here, so no tracking runs and no screen
                // opens.
                if (TextUtils.isEmpty(val)) {
                    return;
                }
                Log.d("TAG", "extra=========================" + val);
                //原生跳转网页，类型，新闻 ID
                    Gson gson = new Gson();
                // Gson maps the extra JSON onto JPushMessage, and keys absent from the JSON leave
                // that class's field defaults, which then flow into the jump intent; malformed
                // JSON throws and ends in the catch below.
                JPushMessage messager = gson.fromJson(val, JPushMessage.class);
                int nativeRedirect = messager.getNative_redirect();
                String url = messager.getLink();
                int pageType = messager.getPage_type();
                int type = messager.getNews_type();
                // The news ID is kept as a long so IDs above Integer.MAX_VALUE stay intact.
                long newsId = messager.getNews_id();
                String title = messager.getTitle();
                String content = messager.getContent();
                //缩略图
                String thumbs = messager.getThumb();
                String id = messager.getId();
                // Tracking runs only when the payload has a non-empty id: a touch report with the
                // session uuid, a main behaviour record initialised with 6 and the id, and a
                // clickPush event carrying the redirect fields. Navigation below happens either
                // way.
                if (!TextUtils.isEmpty(id)){
                    PushUtil.doTouchPush(id, ApiSession.uuid); // 统计推送点击
                    BehaviourManager.getInstance().getMainBehaviour().initData(6, "\u63a8\u9001", id);
                    BehaviourManager.getInstance().getMainBehaviour().postBehaviour(context);
                    // 埋点行为
                    ClickActionBehaviour.postBehaviour(context, "clickPush", new ClickPushActionValue(nativeRedirect, url, pageType, type, newsId));

                }


                // 自动跳转到 指定界面的任务.
                Intent jumpIntent = PushUtil.initIntentData(nativeRedirect, url, pageType, type, newsId, thumbs,title,content);
                // NEW_TASK is needed because a receiver's context has no activity task to start
                // into; CLEAR_TOP removes activities above an existing instance of the target.
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setClass fixes the target component, so a tap always opens JPushMessageActivity,
                // which receives the data PushUtil attached to the intent.
                jumpIntent.setClass(context, JPushMessageActivity.class);
                context.startActivity(jumpIntent);
                // Logged only after startActivity returns, so an exception while starting the
                // activity skips this page event.
                PageEventLogger.logPageEvent(context, "btn_push_message");
                //富媒体
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Falls back to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Any exception, such as a Gson parse failure, is printed and swallowed, so the
            // broadcast ends without further handling.
            e.printStackTrace();
        }
    }
}
