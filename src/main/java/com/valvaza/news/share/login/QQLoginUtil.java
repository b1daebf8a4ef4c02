/*
 * Wraps the Tencent QQ SDK for login, logout and profile lookup. Every method shares a single
 * static Tencent instance, which is created lazily with the first context. Login stores the
 * returned open id and token on that instance, and the profile fetch then reads them back as a
 * QQToken. Each step logs its outcome through EventLogger. SDK errors reach the callback, while
 * cancellations and JSON parsing failures are only logged.
 */
package com.valvaza.news.share.login;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginUtil {

    private static Tencent tencent;

    /**
     * Creates the instance only once, so later calls with other contexts keep the first one. Every
     * public entry calls this first, so callers do not need to.
     */
    public static void initTencent(Context context) {
        if (tencent == null)
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }

    /**
     * QQ登录的回调
     */
    public interface QQLoginCallback {
        void onUserInfo(String openId, String name, String figureurl, String gender);

        /** Login error; calls onError by default, so either name may be implemented. */
        default void onError3(UiError error) {
            onError(error);
        }

        default void onError(UiError error) {
        }
    }

    /**
     * 拿openId openToken等信息
     */
    public static void loginForQQ(final Activity activity, final QQLoginCallback callback) {
        initTencent(activity);
        // An existing valid session is logged out first, so each call goes through a fresh login.
        if (tencent.isSessionValid()) {
            tencent.logout(activity);
        }
        tencent.login(activity, "all", new IUiListener() {

            @Override
            public void onError(UiError e) {
                EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                        "QQLoginUtil.loginForQQ", e.errorMessage));
                callback.onError3(e);
            }

            @Override
            public void onComplete(Object object) {
                try {
                    // The login payload must carry openid, access_token and expires_in. A missing
                    // key throws JSONException, which is logged and printed, and the callback is
                    // not called.
                    JSONObject jsonObject = (JSONObject) object;
                    // The token must be set on the shared instance before the profile fetch,
                    // because that fetch builds its request from tencent.getQQToken().
                    tencent.setOpenId(jsonObject.getString("openid"));
                    tencent.setAccessToken(jsonObject.getString("access_token"), jsonObject.getString("expires_in"));
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), true,
                            "QQLoginUtil.loginForQQ", "onComplete解析json成功"));
                    // This open id is passed unchanged to onUserInfo; the profile response is not
                    // read for it.
                    fetchQQUserInfo(activity, callback, jsonObject.getString("openid"));
                } catch (JSONException e) {
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                            "QQLoginUtil.loginForQQ", "onComplete解析json出错"));
                    e.printStackTrace();
                }
            }


            @Override
            public void onCancel() {
                EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                        "QQLoginUtil.loginForQQ", "cancel"));
            }
        });
    }

    /**
     * QQ 退出登录
     */
    public static void logoutQQ(Context context) {
        // Initializing first lets logout run even if login was never called in this process.
        initTencent(context);
        tencent.logout(context);

    }

    private static void fetchQQUserInfo(final Context context, final QQLoginCallback callback, final String openId) {
        initTencent(context);
        // Reads the open id and token that loginForQQ stored on the shared instance.
        QQToken qqToken = tencent.getQQToken();
        UserInfo info = new UserInfo(context, qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onError(UiError e) {
                EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                        "QQLoginUtil.getQQUserInfo", e.errorMessage));
                callback.onError3(e);
            }

            @Override
            public void onComplete(Object o) {
                try {
                    // The login flag is saved before parsing, so it stays true even if the profile
                    // JSON lacks a key and the callback is never called.
                    PreferenceUtils.putUserBoolean(context, "is_qq_login", true);
                    JSONObject jsonObject = (JSONObject) o;
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), true,
                            "QQLoginUtil.getQQUserInfo", "onComplete解析json成功"));
                    // Gender is passed on as the raw string from the response, unlike the numeric
                    // code that the Facebook flow produces.
                    callback.onUserInfo(openId, jsonObject.getString("nickname"), jsonObject.getString("figureurl_qq"), jsonObject.getString("gender"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                            "QQLoginUtil.getQQUserInfo", "onComplete解析json出错"));
                }
            }

            @Override
            public void onCancel() {
                EventLogger.INSTANCE.log(ActionEvent.INSTANCE.apiCallback(System.currentTimeMillis(), false,
                        "QQLoginUtil.getQQUserInfo", "cancel"));
            }
        });
    }
}
