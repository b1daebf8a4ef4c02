/*
 * Firebase push helpers that recognise the app's own notification intents, check whether Firebase
 * and Google Play services are ready, switch the FCM topic subscription to match the current
 * language, and turn a tapped notification's extras into a navigation jump plus tracking calls.
 * initFirebase initializes FirebaseApp before touching FirebaseMessaging and reports the subscribe
 * result asynchronously through InitCallback. handlePushClick reads string extras keyed by
 * GoogleMessageBean constants and parses the numeric ones. It reports the click when an id is
 * present and hands the result to JumpUtils unless the extras are null.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.behaviour.BehaviourManager;
import com.valvaza.news.mctbase.behaviour.PageEventLogger;
import com.valvaza.news.mctnews.detail.model.GoogleMessageBean;
import com.valvaza.news.mctpush.PushUtil;
import com.valvaza.news.mvvm.common.behaviour.ClickActionBehaviour;
import com.valvaza.news.mvvm.common.behaviour.ClickPushActionValue;
import com.valvaza.newslite.R;

public class FirebaseHelper {
    /**
     * 用于判断是否为自己的nortification
     */
    public static boolean isOwnAppMessage(Intent mIntent) {
        // A message counts as the app's own only when the intent and its extras are non-null and
        // collapse_key equals the app package string exactly; a missing, empty or different key
        // yields false.
        boolean is_own_app_message = false;
        if (null != mIntent) {
            if (null != mIntent.getExtras()) {
                if (null == mIntent.getExtras().get("collapse_key")) {
                    return false;
                } else {
                    if (!mIntent.getExtras().get("collapse_key").equals("")) {
                        if (mIntent.getExtras().getString("collapse_key").equals("com.valvaza.newslite")){
                            is_own_app_message = true;
                        }
                    }
                }
            }
        }
        return is_own_app_message;
    }

    /**
     * 判断Firebase是否初始化了
     */
    public static boolean isFirebaseInitialized(Context context) {
        // True once at least one FirebaseApp exists for this context, for example after
        // initFirebase has called initializeApp.
        return FirebaseApp.getApps(context).size() > 0;
    }

    /**
     * Receives the outcome of the topic subscription in initFirebase; neither method is called for
     * the unsubscribe step that precedes it.
     */
    public interface InitCallback {
        void onComplete();

        void onFailure();
    }

    /**
     * 1. 取消订阅原语言频道
     * 2. 初始化新的语言频道
     * 3. 监听订阅
     */
    public static void initFirebase(Context context, InitCallback initCallback) {
        // Runs first because FirebaseMessaging.getInstance needs a default FirebaseApp to exist.
        FirebaseApp.initializeApp(context);
        //切换频道
        if (LanguageUtils.getLanguageType() == 1) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("kmKH");
            FirebaseMessaging.getInstance().subscribeToTopic("zhHans").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // onComplete fires for failed tasks too, so the isSuccessful check reserves
                    // initCallback.onComplete for success; failures reach initCallback.onFailure
                    // through the failure listener instead.
                    if (task.isSuccessful()) {
                        if (initCallback != null) {
                            initCallback.onComplete();
                        }
                        Log.d("ValvazaApplication", "initFireBase onComplete" + context.getString(R.string.fire_base_subscribed_zh));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d("ValvazaApplication", "initFireBase onFailure");
                    if (initCallback != null) {
                        initCallback.onFailure();
                    }
                }
            });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("zhHans");
            FirebaseMessaging.getInstance().subscribeToTopic("kmKH").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // Same success-only guard as the zhHans branch; failures are reported by the
                    // failure listener added below.
                    if (task.isSuccessful()) {
                        if (initCallback != null) {
                            initCallback.onComplete();
                        }
                        Log.d("ValvazaApplication", "initFireBase onComplete" + context.getString(R.string.fire_base_subscribed_km));
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d("ValvazaApplication", "initFireBase onFailure");
                    if (initCallback != null) {
                        initCallback.onFailure();
                    }
                }
            });
        }
    }


    /**
     * 判断是否支持谷歌服务
     */
    public static boolean isGooglePlayServicesAvailable2(Context context) {
        // Any result other than ConnectionResult.SUCCESS, including states the user could resolve
        // such as a required update, is treated as unavailable.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (ConnectionResult.SUCCESS == result) {
            Log.e("YXH", "GooglePlayServicesUtil service is available.");
            return true;
        } else {
            Log.e("YXH", "GooglePlayServicesUtil service is NOT available.");
            return false;
        }
    }


    /**
     * 处理推送点击
     */
    public static void handlePushClick(Activity activity, Bundle extras) {
        // Defaults used when an extra is missing or empty: openMethod starts at 1, the other
        // numbers at 0 and the strings at null.
        String title = null;
        int nativeRedirect = 0;
        String url = null;
        int pageType = 0;
        int openMethod = 1;
        int newsType = 0;
        long newsId = 0;
        String thumb = null;
        String notificationContent = null;
        if (null == extras) {
            return;
        }
        // Numeric extras arrive as strings and are parsed only when non-null and non-empty; "3"
        // gives 3, while a non-numeric value makes Integer.valueOf throw NumberFormatException out
        // of this method.
        if (null != extras.getString(GoogleMessageBean.NativeRedirect) && !extras.getString(GoogleMessageBean.NativeRedirect).equals("")) {
            nativeRedirect = Integer.valueOf(extras.getString(GoogleMessageBean.NativeRedirect));
        }
        if (null != extras.getString(GoogleMessageBean.Url)) {
            url = extras.getString(GoogleMessageBean.Url);
        }
        if (null != extras.getString(GoogleMessageBean.PageType) && !extras.getString(GoogleMessageBean.PageType).equals("")) {
            pageType = Integer.valueOf(extras.getString(GoogleMessageBean.PageType));
        }
        if (null != extras.getString(GoogleMessageBean.OpenMethod) && !extras.getString(GoogleMessageBean.OpenMethod).equals("")) {
            openMethod = Integer.valueOf(extras.getString(GoogleMessageBean.OpenMethod));
        }
        if (null != extras.getString(GoogleMessageBean.NewsType) && !extras.getString(GoogleMessageBean.NewsType).equals("")) {
            newsType = Integer.valueOf(extras.getString(GoogleMessageBean.NewsType));
        }
        if (null != extras.getString(GoogleMessageBean.NewsId) && !extras.getString(GoogleMessageBean.NewsId).equals("")) {
            // newsId is parsed as a long, so an id beyond the int range such as "3000000000" is
            // kept intact.
            newsId = Long.valueOf(extras.getString(GoogleMessageBean.NewsId));
        }
        if (null != extras.getString(GoogleMessageBean.Thumb)) {
            thumb = extras.getString(GoogleMessageBean.Thumb);
        }
        if (null != extras.getString(GoogleMessageBean.Title)) {
            title = extras.getString(GoogleMessageBean.Title);
        }
        if (null != extras.getString(GoogleMessageBean.NotificationContent)) {
            notificationContent = extras.getString(GoogleMessageBean.NotificationContent);
        }

        String contentId;
        // Touch reporting and behaviour tracking happen only when the push carries a non-empty id;
        // the jump below runs either way.
        if (null != extras.getString("id") && !extras.getString("id").equals("")) {
            contentId = extras.getString("id");
            PushUtil.doTouchPush(contentId, ApiSession.uuid);
            // The main behaviour is loaded with this push's id before postBehaviour sends it for
            // the activity.
            BehaviourManager.getInstance().getMainBehaviour().initData(6, "推送", contentId);
            BehaviourManager.getInstance().getMainBehaviour().postBehaviour(activity);
            ClickActionBehaviour.postBehaviour(activity, "clickPush", new ClickPushActionValue(nativeRedirect, url, pageType, newsType, newsId));
        }
        // Navigation uses the parsed fields and falls back to the defaults set above for anything
        // absent.
        JumpUtils.jumpWithoutDefaults(activity, nativeRedirect, url, pageType, openMethod, newsType, newsId, title, title, notificationContent, thumb, false);
        PageEventLogger.logPageEvent(activity, "btn_push_message");
    }


}
