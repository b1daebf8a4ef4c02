/*
 * Picks one push channel for the device, subscribes it to a language topic, and turns push
 * payloads carried in Intent extras into in-app navigation. The channel is Firebase when Google
 * Play services are available. Otherwise it is chosen by manufacturer: the Xiaomi or Huawei SDK,
 * or JPush for every other device, OPPO included. initPushByPhone starts the channel, and
 * initTopicByPhoneType and getPushIdByPhoneType then use getPhoneType's classification to pick the
 * matching topic call or stored registration id. Push data is built by initIntentData, tested by
 * isLifeHomePushRedirect and consumed once by startPushPage, which clears the has_message flag.
 */
package com.valvaza.news.mctpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.jpush.TagUtils;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctnews.utils.PushNotificationReporter;
import com.valvaza.news.mctpush.huaweiPush.agent.HMSAgent;
import com.valvaza.news.mctpush.huaweiPush.agent.common.handler.ConnectHandler;
import com.valvaza.news.mctpush.huaweiPush.agent.push.handler.GetTokenHandler;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.FirebaseHelper;
import com.valvaza.news.link.LinkRouter;
import com.valvaza.newslite.R;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {
    private static final String TAG = "PushUtil";

    //手机推送类型
    public static final String PHONE_TYPE_XIAOMI = "xiaomi";
    /**
     * Manufacturer names compared case-insensitively with Build.MANUFACTURER by the is* helpers;
     * the xiaomi and HUAWEI values double as channel types returned by getPhoneType.
     */
    public static final String PHONE_TYPE_HUAWEI = "HUAWEI";
    public static final String PHONE_TYPE_OPPO = "OPPO";
    public static final String PHONE_TYPE_VIVO = "vivo";

    /**
     * "other" means the JPush fallback and "google" means Firebase; these are the only other
     * values getPhoneType can return.
     */
    public static final String PHONE_TYPE_OTHER = "other";
    public static final String PHONE_TYPE_GOOGLE = "google";

    /**
     * Id of the channel created in initNotificationChannel; on Android 8 and later a notification
     * posted to this id is not shown until that channel exists.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "news";

    //主题名
    public static final String TOPIC_CHINA = "zhHans";
    /**
     * Language topic names shared by the Firebase, Xiaomi and vivo topic methods; index true
     * selects zhHans and false selects kmKH.
     */
    public static final String TOPIC_CAMBODIA = "kmKH";

    //推送平台的Id and Key
    private static final String MI_APP_ID = "YOUR_MI_APP_ID";
    /**
     * Credentials handed to MiPushClient.registerPush and to the OPPO PushManager.register call.
     */
    private static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    //是否运行在主进程中
    private static boolean shouldInit(Context context) {
        // True only when a running process has both this process's pid and a name equal to the
        // package name, so a secondary process such as "<package>:push" returns false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    //小米推送
    public static void initMiPush(Context context) {
        // Registration runs only in the main process, so processes started for the push service do
        // not register a second time.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
        }
    }

    //VIVO推送
    public static void initVivoPush(Context context) {
        // The vivo client is initialized before turnOnPush; the listener treats state 0 as success
        // and only logs either outcome.
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    Log.e("NPL", "打开推送服务成功");
                } else {
                    Log.e("NPL", "打开推送服务失败");
                }
            }
        });
    }

    //OPPO推送
    public static void initOppoPush(final Context context) {
        // Both the brand check and isSupportPush must pass; otherwise the method returns without
        // registering and no callback ever runs.
        if (Build.BRAND.toLowerCase().contains("oppo")) {
            if (PushManager.isSupportPush(context)) {
                PushManager.getInstance().register(context, OPPO_APP_KEY, OPPO_APP_SECRET, new PushAdapter() {

                    @Override
                    public void onRegister(int code, String registerId) {
                        // On code 0 the id is saved under the key getPushIdByPhoneType reads for
                        // the OPPO type, and is saved before reportPushRegistration runs.
                        if (code == 0) {//返回0代表注册成功
                            Log.e("NPL", "注册成功，registerId=" + registerId);
                            //保存registerId
                            PreferenceUtils.putNoClearString(context, "oppo_push_registration_id", registerId);
                            //上报推送注册信息
                            PushNotificationReporter.reportPushRegistration(context);
                        } else {
                            Log.e("NPL", "注册失败");
                        }
                    }
                });

            }
        }
    }

    //设置谷歌推送的Topic
    public static void setGooglePushTopic(final Context context, boolean isChinese) {
        if (isChinese) {//中文
            // The other language topic is dropped before subscribing, so the device should end up
            // receiving only one language; neither task is awaited, and only a successful
            // subscribe is logged.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_CAMBODIA); //先取消订阅柬埔寨
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_CHINA)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, context.getString(R.string.fire_base_subscribed_zh));
                            }
                        }
                    });
        } else {//柬埔寨
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TOPIC_CHINA); //先取消订阅中文
            FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_CAMBODIA)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, context.getString(R.string.fire_base_subscribed_km));
                            }
                        }
                    });
        }
    }

    //isChinese: true代表中文，false代表柬埔寨
    public static void setMiPushTopic(Context context, boolean isChinese) {
        // Chinese selects TOPIC_CHINA, otherwise TOPIC_CAMBODIA; the null third argument means no
        // category is given.
        MiPushClient.subscribe(context, isChinese ? TOPIC_CHINA : TOPIC_CAMBODIA, null);
    }

    //isChinese: true代表中文，false代表柬埔寨
    public static void setVivoTopic(Context context, boolean isChinese) {

        // The vivo result state is ignored, so a failed setTopic passes silently.
        PushClient.getInstance(context).setTopic(isChinese ? TOPIC_CHINA : TOPIC_CAMBODIA, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    public static void setHuaWeiTopic(Context context) {
        // Huawei and OPPO get no topic call here; this only reports the registration through
        // PushNotificationReporter.
        PushNotificationReporter.reportPushRegistration(context);
    }

    public static void setOppoTopic(Context context) {
        PushNotificationReporter.reportPushRegistration(context);
    }

    //获取手机推送类型
    public static String getPhoneType(Context context) {
        // Order matters: a Xiaomi phone with Play services and an initialized Firebase is classed
        // google, not xiaomi. An OPPO device matches no returning branch and ends up other.
        if (FirebaseHelper.isGooglePlayServicesAvailable2(context) && FirebaseHelper.isFirebaseInitialized(context)) {
            return PHONE_TYPE_GOOGLE;
        } else if (isMIUI()) {
            return PHONE_TYPE_XIAOMI;
        } else if (isEMUI()) {
            return PHONE_TYPE_HUAWEI;
        } else if (isOPPO()) {
            //OPPO按其他类型处理
        }
        return PHONE_TYPE_OTHER;
    }

    private static boolean isMIUI() {
        // Case-insensitive, so a MANUFACTURER of "Xiaomi" or "XIAOMI" both count.
        return PHONE_TYPE_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean isEMUI() {
        return PHONE_TYPE_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean isOPPO() {
        return PHONE_TYPE_OPPO.equalsIgnoreCase(Build.MANUFACTURER);
    }
    private static boolean isVIVO() {
        return PHONE_TYPE_VIVO.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void initNotificationChannel(Context context) {
        // Notification channels exist only from Android 8 (API 26); on older versions nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.setShowBadge(true);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Calling this again with the same id does not add a second channel; an existing
            // channel keeps the importance the user set.
            notificationManager.createNotificationChannel(channel);
        }
    }

    //去初始化推送
    public static void initPushByPhone(final Application context) {
        // Only Play services availability is checked here, not Firebase state. JPush is stopped so
        // it does not also deliver, and a Firebase init failure falls back to the manufacturer
        // chain in initPushByPhoneWithoutGoogle. Success needs no further step.
        if (FirebaseHelper.isGooglePlayServicesAvailable2(context)) {
            JPushInterface.stopPush(context);
            FirebaseHelper.initFirebase(context, new FirebaseHelper.InitCallback() {
                @Override
                public void onFailure() {
                    initPushByPhoneWithoutGoogle(context);
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (isMIUI()) {
            // Vendor channels stop JPush before starting their own SDK, as the Google branch does.
            JPushInterface.stopPush(context);
            initMiPush(context);
        } else if (isEMUI()) {
            JPushInterface.stopPush(context);
            initHuaWeiPush(context);
        } else if (isOPPO()) {
            // A push stopped by a vendor or Google branch on another launch is resumed before
            // init. setLatestNotificationNumber(1) keeps only the newest JPush notification in the
            // tray.
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
            // Debug mode takes the application's getRelease value.
            JPushInterface.setDebugMode(ValvazaApplication.Companion.getInstance().getRelease());
            JPushInterface.init(context);
            JPushInterface.setLatestNotificationNumber(context, 1);
        } else {
            // Same JPush start as the OPPO branch: resume if stopped, set debug mode, init, keep
            // one notification.
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
            JPushInterface.setDebugMode(ValvazaApplication.Companion.getInstance().getRelease());
            JPushInterface.init(context);
            JPushInterface.setLatestNotificationNumber(context, 1);
        }
    }

    /**
     * Same manufacturer chain as initPushByPhone minus the Play services test. It is the fallback
     * called from the Firebase failure callback.
     */
    public static void initPushByPhoneWithoutGoogle(final Application context) {
        if (isMIUI()) {
            JPushInterface.stopPush(context);
            initMiPush(context);
        } else if (isEMUI()) {
            JPushInterface.stopPush(context);
            initHuaWeiPush(context);
        } else if (isOPPO()) {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
            JPushInterface.setDebugMode(ValvazaApplication.Companion.getInstance().getRelease());
            JPushInterface.init(context);
            JPushInterface.setLatestNotificationNumber(context, 1);
        } else {
            if (JPushInterface.isPushStopped(context)) {
                JPushInterface.resumePush(context);
            }
            JPushInterface.setDebugMode(ValvazaApplication.Companion.getInstance().getRelease());
            JPushInterface.init(context);
            JPushInterface.setLatestNotificationNumber(context, 1);
        }
    }

    //初始化Topic(根据不同type进行设置)
    public static void initTopicByPhoneType(Context context) {
        // Language type 1 counts as Chinese; any other value, for example 2, passes false and
        // selects the kmKH topic or Khmer tag.
        String type = getPhoneType(context);
        if (type.equals(PushUtil.PHONE_TYPE_GOOGLE)) {
            setGooglePushTopic(context, LanguageUtils.getLanguageType() == 1);
        } else if (type.equals(PushUtil.PHONE_TYPE_XIAOMI)) {
            setMiPushTopic(context, LanguageUtils.getLanguageType() == 1);
        } else if (type.equals(PushUtil.PHONE_TYPE_HUAWEI)) {
            setHuaWeiTopic(context);
        } else if (type.equals(PushUtil.PHONE_TYPE_OPPO)) {
            setOppoTopic(context);
        } else {
            //其他类型使用极光推送的语言标签
            TagUtils.setLanguageTag(context, LanguageUtils.getLanguageType() == 1);
        }
    }

    //初始化华为推送
    public static void initHuaWeiPush(Application application) {
        // Takes the Application; connecting needs an Activity and is done separately through
        // connectHMS.
        HMSAgent.init(application);
    }

    public static void connectHMS(Activity activity) {
        // Only the connect result code is logged; no retry follows a failure.
        HMSAgent.connect(activity, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.d("HMS", "HMS connect end:" + rst);
            }
        });
    }

    public static void getHMSToken() {
        // Only the result code of the token request is logged here.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rst) {
                Log.d("HMS", "get token: end" + " code=" + rst);
            }
        });
    }


    /**
     * 获取pushId（当前手机的推送唯一ID）
     */
    public static String getPushIdByPhoneType(Context context) {
        // Each channel type maps to its own non-clearing preference key. For example, a Huawei
        // phone without Play services reads "huawei_push_registration_id", and an unmatched type
        // returns an empty string.
        String type = getPhoneType(context);
        if (type.equals(PushUtil.PHONE_TYPE_GOOGLE)) {
            return PreferenceUtils.getNoClearString(context, "fire_base_registration_token");
        } else if (type.equals(PushUtil.PHONE_TYPE_HUAWEI)) {
            return PreferenceUtils.getNoClearString(context, "huawei_push_registration_id");
        } else if (type.equals(PushUtil.PHONE_TYPE_OPPO)) {
            return PreferenceUtils.getNoClearString(context, "oppo_push_registration_id");
        } else if (type.equals(PushUtil.PHONE_TYPE_XIAOMI)) {
            return PreferenceUtils.getNoClearString(context, "xiaomi_push_registration_id");
        } else if (type.equals(PushUtil.PHONE_TYPE_OTHER)) {
            return PreferenceUtils.getNoClearString(context, "registration_id");
        }
        return "";
    }

    /**
     * Same classification as getPhoneType but skips Firebase, so a Xiaomi phone with Play services
     * is reported as xiaomi here.
     */
    public static String getPhoneTypeWithoutGoogle(Context context) {

        if (isMIUI()) {
            return PHONE_TYPE_XIAOMI;
        } else if (isEMUI()) {
            return PHONE_TYPE_HUAWEI;
        } else if (isOPPO()) {
            //OPPO按其他类型处理
        }
        return PHONE_TYPE_OTHER;
    }



    /**
     * 新建Intent，保存好推送数据（open_method固定为2）
     *
     * @param native_redirect     跳转类型
     * @param link                跳转的链接
     * @param page_type           页面类型
     * @param news_type           资讯类型
     * @param news_id             文章或帖子ID
     * @param share_img_url       缩略图
     * @param title               标题
     * @param description         描述
     */
    public static Intent initIntentData(int native_redirect, String link, int page_type, int news_type, long news_id, String share_img_url, String title, String description) {
        // has_message is the flag startPushPage and isLifeHomePushRedirect test first. The image
        // URL is stored under the "thumb" key, which startPushPage reads back.
        Intent msgIntent = new Intent();
        msgIntent.putExtra("has_message", true);
        msgIntent.putExtra("native_redirect", native_redirect);
        msgIntent.putExtra("link", link);
        msgIntent.putExtra("page_type", page_type);
        msgIntent.putExtra("open_method", 2);
        msgIntent.putExtra("news_type", news_type);
        msgIntent.putExtra("news_id", news_id);
        msgIntent.putExtra("title", title);
        msgIntent.putExtra("description", description);
        msgIntent.putExtra("thumb", share_img_url);
        msgIntent.putExtra("is_finish_current_Activity", false);
        return msgIntent;
    }

    /**
     * 判断当前Intent中的推送是否由首页自行处理跳转
     */
    public static boolean isLifeHomePushRedirect(Activity activity) {
        // True when the home screen should handle the push itself. That happens either for
        // native_redirect 0 with page_type 2 and a link containing "?indexType=1", or for
        // native_redirect in {2, 24, 25, 26, 27, 29, 30}.
        Intent msgIntent = activity.getIntent();
        boolean whether = false;
        // Without has_message the result is false regardless of the other extras.
        if (msgIntent != null && msgIntent.getBooleanExtra("has_message", false)) {
            int native_redirect = msgIntent.getIntExtra("native_redirect", 0);
            String link = msgIntent.getStringExtra("link");
            int page_type = msgIntent.getIntExtra("page_type", 0);
            if (native_redirect == 0 && page_type == 2) {
                // The base URL plus "/" is stripped before the test. For example, base +
                // "/news?indexType=1" becomes "news?indexType=1" and yields true.
                link = link.replace(LinkRouter.getBaseUrl() + "/", "");
                if (link.contains("?indexType=1")) {
                    whether = true;
                }
            }
            // This check runs even after the page_type test, so either condition alone is enough.
            if (native_redirect == 2 || native_redirect == 27 || native_redirect == 24 || native_redirect == 25
                    || native_redirect == 26 || native_redirect == 29 || native_redirect == 30) {
                whether = true;
            }
        }
        return whether;
    }

    /**
     * @description 暂存Push数据
     */
    public static void initExistMainActivityPushData(Context context, int native_redirect, String link, int page_type, int news_type, long news_id, String share_img_url, String title, String description) {
        // Saves the push as a start-page record instead of an Intent, for an already running main
        // screen. Title is copied to share_title, the image to both image fields, and
        // pushExistMainActivity marks where it came from.
        WelcomeBean.StartPageBgBean startPageBgBean = new WelcomeBean.StartPageBgBean();
        startPageBgBean.setNative_redirect(native_redirect);
        startPageBgBean.setPage_type(page_type);
        startPageBgBean.setOpen_method(2);
        startPageBgBean.setNews_id(news_id);
        startPageBgBean.setNews_type(news_type);
        startPageBgBean.setLink(link);
        startPageBgBean.setShare_img_url(share_img_url);
        startPageBgBean.setImages_url(share_img_url);
        startPageBgBean.setTitle(title);
        startPageBgBean.setShare_title(title);
        startPageBgBean.setDescription(description);
        startPageBgBean.setPushExistMainActivity(true);
        // Stored as JSON under the user preference key "start_page"; a later call overwrites the
        // earlier record.
        PreferenceUtils.putUserString(context, "start_page", JSON.toJSONString(startPageBgBean));
    }

    /**
     * 尝试启动推送页面
     */
    public static void startPushPage(Activity activity, boolean isRecordShowTime) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getBooleanExtra("has_message", false)) {
            //记录展示时间
            if(isRecordShowTime) {
                // Only when isRecordShowTime is true are the show time recorded and the
                // home-handled check made. In that early return has_message is left set, so the
                // home screen can still read the extras.
                AppUtils.lastShowTime = System.currentTimeMillis();


                if (isLifeHomePushRedirect(activity)) {
                    return;
                }
            }
            int native_redirect = intent.getIntExtra("native_redirect", 0);
            String link = intent.getStringExtra("link");
            int page_type = intent.getIntExtra("page_type", 0);
            // Defaults to 2, the value initIntentData always writes.
            int open_method = intent.getIntExtra("open_method", 2);
            int news_type = intent.getIntExtra("news_type", 0);
            long news_id = intent.getLongExtra("news_id", 0);
            String title = intent.getStringExtra("title");
            String description = intent.getStringExtra("description");
            String share_img_url = intent.getStringExtra("thumb");
            // title is passed in two argument positions of jumpWithoutDefaults; the final false is
            // passed as given.
            JumpUtils.jumpWithoutDefaults(activity, native_redirect, link, page_type, open_method, news_type, news_id, title, title, description, share_img_url, false);

            // Clearing the flag makes a later call on the same Intent, for example after the
            // activity resumes, do nothing instead of jumping again.
            intent.removeExtra("has_message");
        }
    }

    /**
     * 推送统计
     */
    public static void doTouchPush(String pushId, String uuid) {
        // Sends {pushId, uuid} as a JSON body to the touchPush endpoint.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("pushId", pushId);
            jsonObject.put("uuid", uuid);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The request runs on the IO scheduler and results arrive on the main thread. The
            // response is read only through getState and errors are printed, so callers get no
            // outcome.
            ApiClient.getInstance()
                    .getPushApi()
                    .touchPush(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> data) {
                            data.getState();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
