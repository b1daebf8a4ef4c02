/*
 * Reports the device's push token to the backend API. reportPushRegistration reads the token saved
 * in non-clearable preferences for the detected phone type and passes it, with member id, device
 * id, a numeric push type and a language tag, to sendNotificationIds. sendNotificationIds posts
 * them as JSON and skips the call when the body matches the last one sent. In the branch that
 * reads the Firebase token, when no token is saved and Firebase is not initialized, it initializes
 * Firebase first and reports from the completion callback.
 */
package com.valvaza.news.mctnews.utils;

import android.content.Context;
import android.util.Log;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctpush.PushUtil;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.FirebaseHelper;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationReporter {
    /**
     * Holds the last body sent during this process; it starts empty, so the first call always goes
     * out.
     */
    public static String lastPayload = "";
    public static void sendNotificationIds(int memberId, String deviceId, String pushId, int pushType, String tag) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("memberId", memberId);
            jo.put("deviceId", deviceId);
            jo.put("pushType", pushType);
            jo.put("pushId", pushId);
            jo.put("tag",tag);
            // packageNum is always the string "4" and is part of the duplicate check.
            jo.put("packageNum","4");
            // The whole serialized body is compared, so a change in any field, such as tag or
            // memberId, triggers a new request.
            if (lastPayload.equals(jo.toString())){
                //和上一次提交的内容相同就返回
                return;
            }else{
                // Updated before the request runs, so an identical call made after a failed
                // request is also skipped.
                lastPayload = jo.toString();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
            // The request runs asynchronously; success and failure are only logged, and nothing is
            // retried.
            ApiClient.getInstance().getMainApi()
                    .sendNotificationId(requestBody)
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) throws Exception {
                            Log.d("Notification","send notification ids is success!");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d("Notification","send notification ids error!");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void reportPushRegistration(Context context) {
        int memberId = UserSession.getMemberId();
        String deviceId = JumpUtils.getDeviceId(context);


        // Each branch maps a phone type string to a preference key and a push type from 1 to 6.
        // The match is case-sensitive, and an unmatched type sends nothing.
        if (PushUtil.getPhoneType(context).equals("other")) {
            String registrationID = PreferenceUtils.getNoClearString(context, "registration_id");
            if (registrationID != null && !registrationID.equals("")) {
                // The tag is "zhHans" when LanguageUtils.getLanguageType() returns 1, and "kmKH"
                // for any other value.
                sendNotificationIds(memberId, deviceId, registrationID, 1, LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
            }
        } else if (PushUtil.getPhoneType(context).equals("google")){
            String pushId = PreferenceUtils.getNoClearString(context,"fire_base_registration_token");
            if (pushId != null && !pushId.equals("")){
                sendNotificationIds(memberId,deviceId,pushId,2,LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
            } else if (!FirebaseHelper.isFirebaseInitialized(context)){
                FirebaseHelper.initFirebase(context, new FirebaseHelper.InitCallback() {
                    @Override
                    public void onComplete() {
                        // The token is read again after initialization completes, and the report
                        // is sent only if it is now non-empty. An initialization failure is
                        // ignored.
                        String pushId = PreferenceUtils.getNoClearString(context,"fire_base_registration_token");
                        if (pushId != null && !pushId.equals("")){
                            sendNotificationIds(memberId,deviceId,pushId,2,LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });

            }
        }else if (PushUtil.getPhoneType(context).equals("HUAWEI")) {
                // Like the other vendor branches, this reads that vendor's own registration id and
                // sends nothing when it is null or empty.
                String registrationID = PreferenceUtils.getNoClearString(context, "huawei_push_registration_id");
                if (registrationID != null && !registrationID.equals("")) {
                    sendNotificationIds(memberId, deviceId, registrationID, 3, LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
                }
        } else if (PushUtil.getPhoneType(context).equals("xiaomi")) {
                String registrationID = PreferenceUtils.getNoClearString(context, "xiaomi_push_registration_id");
                if (registrationID != null && !registrationID.equals("")) {
                    sendNotificationIds(memberId, deviceId, registrationID, 4, LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
                }
        } else if(PushUtil.getPhoneType(context).equals("OPPO")) {
                String registrationID = PreferenceUtils.getNoClearString(context, "oppo_push_registration_id");
                if (registrationID != null && !registrationID.equals("")) {
                    sendNotificationIds(memberId, deviceId, registrationID, 5, LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
                }
        }else if(PushUtil.getPhoneType(context).equals("vivo")) {
                String registrationID = PreferenceUtils.getNoClearString(context, "vivo_push_registration_id");
                if (registrationID != null && !registrationID.equals("")) {
                    sendNotificationIds(memberId, deviceId, registrationID, 6, LanguageUtils.getLanguageType() == 1 ? "zhHans" : "kmKH");
            }
        }
    }
}
