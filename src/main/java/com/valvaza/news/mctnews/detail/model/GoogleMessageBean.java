/*
 * Gathers the string keys that name fields of a push message, such as the notification body and
 * title, the link, the redirect and close flags, and the news id, type and thumbnail, along with
 * the KEY_ and VALUE_ strings. There are only static fields and no methods, so callers refer to
 * them directly.
 */
package com.valvaza.news.mctnews.detail.model;

/**
 * GCM message pojo
 */

public class GoogleMessageBean {

    public static String NotificationContent = "gcm.notification.body";// google推送内容
    public static String Title  = "gcm.notification.title";//google推送标题
    public static String Url    = "link";
    public static String NativeRedirect ="native_redirect";// 是否跳转第三方浏览器
    public static String FinishCurrentActivity = "finish_current_activity";//是否关闭当前activity
    public static String PageType = "page_type";
    public static String NewsId = "news_id";
    public static String NewsType = "news_type";
    public static String Thumb = "thumb";// 资讯详情缩略图
    public static String OpenMethod = "open_method";
    public static String KEY_TO_MAIN = "key_to_main";
    public static String KEY_TO_RELEASE = "key_to_release";
    public static String VALUE_TO_BROKEN = "value_to_broken";
    public static String VALUE_TO_DYNAMIC = "value_to_dynamic";
    public static String VALUE_TO_LIFE = "value_to_life";
    public static String VALUE_TO_SHOP_IN = "value_to_shop_in";



}
