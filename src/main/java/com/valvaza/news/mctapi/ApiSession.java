/*
 * Holds request parameters in static fields and keeps the server-issued uuid and token in step
 * with persistent preferences. init must run first: it fills the device fields, resolves the push
 * registration id, migrates an old uuid entry and then loads the saved uuid and token.
 * syncWithServer, or syncInBackground on an io thread, calls the open-app endpoint and on success
 * passes the returned uuid and token to saveUuidAndToken. updateServerTime and getServerTime share
 * one clock offset.
 */
package com.valvaza.news.mctapi;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.socks.library.KLog;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.behaviour.app.DeviceBehaviour;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.wbtech.ums.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

/**
 * 注册参数、全局参数、身份验证参数管理
 * <p>
 * 注册参数：在与后台服务器同步的时候，注册到服务器。
 * <p>
 * 全局参数：在每次请求时，携带到后台服务器。
 * <p>
 * 身份验证参数：在与后台服务器同步的时候，从服务器得到，每次请求时携带。
 */
public class ApiSession {

    // 注册参数

    /** 设备型号 */
    public static String model;
    /** os版本 */
    public static String osVersion;
    /** app版本号 */
    public static String appVersion;

    // 全局参数

    /** 设备标识 */
    public static String deviceId;
    /** 渠道号 */
    public static String channel;
    /** 平台 */
    public static String platform = "1";
    /** 运营商 */
    public static String simOperator;
    /** 屏幕分辨率 */
    public static String resolution;
    /**极光推送*/
    public static String registrationId;
    /**
     * Push environment header value that syncWithServer sends; init sets it from the release flag.
     */
    public static String deviceType;

    // 身份验证参数
    /** 登录uuid */
    public static String uuid;
    /** 登录token */
    public static String token;
    /**
     * Set by init to "1" for release builds and "0" otherwise.
     */
    public static String loginFlag;

    /**
     * 更新设备标识
     */
    public static void refreshDeviceId() {
        ApiSession.deviceId = LanguageUtils.getDeviceId();
    }

    /**
     * Moves a uuid saved under the unprefixed "api_uuid" key (no-clear store first, then user
     * store) to the build-type-prefixed key and blanks both old entries. It acts only when an old
     * uuid exists and the version name without dots is at least 120: "1.2.0" gives 120 and
     * migrates, "1.1.9" gives 119 and stops.
     */
    private static void migrateLegacyUuid(Context context) {
        try {
            String legacyNoClear = PreferenceUtils.getNoClearString(context, "api_uuid");
            String legacyUser = TextUtils.isEmpty(legacyNoClear) ? PreferenceUtils.getUserString(context, "api_uuid") : "";
            String legendUuid = TextUtils.isEmpty(legacyNoClear) ? legacyUser : legacyNoClear;
            if (TextUtils.isEmpty(legendUuid)) return;
            String versionName = AppUtils.getVersionName(context);
            if (TextUtils.isEmpty(versionName)) return;
            // A non-numeric version name makes Integer.valueOf throw, and the empty catch then
            // ends the migration before anything is written.
            Integer versionCode = Integer.valueOf(versionName.replace(".", ""));
            if (versionCode.intValue() < 120) return;

            PreferenceUtils.putNoClearString(context, getUserKeyPrefix() + "api_uuid", legendUuid);
            PreferenceUtils.putNoClearString(context, "api_uuid", "");
            PreferenceUtils.putUserString(context, "api_uuid", "");
        } catch (Exception e) {
        }
    }

    /**
     * Non-positive times and times not newer than the last accepted one are ignored. Example:
     * server time 1,000,500 with a local clock of 1,000,000 stores an offset of 500.
     */
    public static void updateServerTime(long serverTime, long rtt) {
        if (serverTime <= 0) return;
        if (serverTime > ApiSession.serverTime) {
            serverTimeOffset = serverTime - System.currentTimeMillis();
            ApiSession.serverTime = serverTime;
        }
    }

    /**
     * Local clock corrected by the last offset; before any update the offset is 0, so this equals
     * System.currentTimeMillis().
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * Runs syncWithServer on an io scheduler and reports on the main thread; an exception from the
     * sync reaches the error consumer, which logs it and calls onSyncFailed. A null listener is
     * allowed.
     */
    public static void syncInBackground(final SyncListener listener) {
        // 在后台线程与服务器同步，完成后在主线程回调
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                syncWithServer();
                emitter.onNext("");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (listener != null) {
                            listener.onSyncComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        KLog.e(throwable);
                        if (listener != null) {
                            listener.onSyncFailed(throwable);
                        }
                    }
                });
    }

    /**
     * Server time minus local clock, as of the last accepted updateServerTime call.
     */
    private static long serverTimeOffset;

    /**
     * Starts at 0, so the first positive server time is always accepted.
     */
    private static long serverTime;

    public interface SyncListener {
        void onSyncComplete();

        /** The sync failed, so nothing is replayed. */
        default void onSyncFailed(Throwable e) {
        }
    }

    /**
     * Prefix for the uuid preference key, so each build type keeps its own uuid.
     */
    private static String getUserKeyPrefix() {
        return ValvazaApplication.Companion.getInstance().getBuildType() + "_";
    }

    public static void init(Context context) {
        appVersion = AppUtils.getVersionName(context);
        loginFlag = ValvazaApplication.Companion.getInstance().getRelease() ? "1" : "0";
        deviceId = LanguageUtils.getDeviceId();
        model = Build.MODEL;
        channel = JumpUtils.getUmengChannel(context);
        simOperator = DeviceInfo.getSimOperatorName();
        resolution = DeviceInfo.getResolution();
        osVersion = "Android " + DeviceInfo.getOsVersion();
        //极光推送注冊ID
        String pushRegistrationId = PreferenceUtils.getNoClearString(context, "registration_id");
        // The id is cached in the no-clear store; JPush is asked only when none is cached, and an
        // empty JPush result leaves registrationId empty.
        if (TextUtils.isEmpty(pushRegistrationId)) {
            String jpushRegistrationId = JPushInterface.getRegistrationID(context);
            if (!TextUtils.isEmpty(jpushRegistrationId)) {
                PreferenceUtils.putNoClearString(context, "registration_id", jpushRegistrationId);
                pushRegistrationId = jpushRegistrationId;
            }
        }
        registrationId = pushRegistrationId;
        //推送环境：正式版为1，否则为2
        deviceType = ValvazaApplication.Companion.getInstance().getRelease() ? "1" : "2";
        // Migration must run before initIds so that a moved uuid is read from the prefixed key.
        migrateLegacyUuid(context);
        initIds(context);
    }

    /**
     * Saved values replace the fields only when non-empty. The token key has no build-type prefix,
     * unlike the uuid key.
     */
    private static void initIds(Context context) {
        String savedUuid = PreferenceUtils.getNoClearString(context, getUserKeyPrefix() + "api_uuid");
        if (!TextUtils.isEmpty(savedUuid)) {
            uuid = savedUuid;
        }
        String savedToken = PreferenceUtils.getNoClearString(context, "api_token");
        if (!TextUtils.isEmpty(savedToken)) {
            token = savedToken;
        }
    }

    /**
     * Stores the token in memory and in the no-clear store without any emptiness check, unlike
     * saveUuid.
     */
    public static void saveToken(Context context, String token) {
        ApiSession.token = token;
        PreferenceUtils.putNoClearString(context, "api_token", token);
    }

    /**
     * An empty uuid is ignored entirely. Otherwise it is stored under the prefixed key; if the
     * application's token flag is not yet set, it is set and onEnterForeground runs;
     * DeviceBehaviour.init runs for every accepted uuid.
     */
    public static void saveUuid(Context context, String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            ApiSession.uuid = uuid;
            PreferenceUtils.putNoClearString(context, getUserKeyPrefix() + "api_uuid", uuid);
            if (!ValvazaApplication.Companion.getInstance().getHasToken()) {
                ValvazaApplication.Companion.getInstance().setHasToken(true);
                ValvazaApplication.Companion.getInstance().onEnterForeground();
            }
            DeviceBehaviour.init(context);
        }
    }

    /**
     * The token is still written when an empty uuid was skipped.
     */
    public static void saveUuidAndToken(Context context, String uuid, String token) {
        saveUuid(context, uuid);
        saveToken(context, token);
    }

    /**
     * 与后台服务器进行同步，同步成功后，后台将返回token和uuid。<br/>
     * 同步成功后，用返回的值更新本地保存的uuid和token。
     */
    public synchronized static void syncWithServer() throws Exception {
        // Class-level synchronization makes concurrent callers run this blocking request one at a
        // time, each on its own thread.
        Call<BaseBean<WelcomeBean>> c =
                ApiClient.getInstance().getApiService()
                        .getSyncWelcome(registrationId, deviceType, DeviceInfo.getResolution(), "YOUR_APP_ID", "YOUR_APP_KEY",
                                JumpUtils.getUmengChannel(AppApplication.getAppContext()), JumpUtils.getVersionName(AppApplication.getAppContext()));
        BaseBean<WelcomeBean> r = c.execute().body();
        // Only state 1 updates the mission flag and the saved ids; any other state leaves them
        // unchanged and returns normally.
        if (r.getState() == 1) {
            AppState.missionActived = r.getResult().isMission_actived();
            saveUuidAndToken(AppApplication.getAppContext() , r.getResult().getUuid(), r.getResult().getToken());
        }
    }
}
