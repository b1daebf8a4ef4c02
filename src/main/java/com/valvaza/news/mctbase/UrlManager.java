/*
 * Resolves the base addresses that the network layer and web pages use, one per service, and
 * caches each one in a static field after the first lookup. Every getter follows the same pattern:
 * if its cached field is empty it picks a value and stores it, then returns the field. In release
 * builds it prefers the loaded UrlConfigBean and falls back to a fixed address. In other builds it
 * prefers a string saved in preferences under the matching key, then the UrlConfigBean, then the
 * table for the current build type. getBaseUrl exposes these getters to HTTP code by key, and
 * refreshUrls reloads the config and overwrites the cached values it has data for.
 */
package com.valvaza.news.mctbase;

import android.content.Context;
import android.text.TextUtils;

import app.net.http.UrlResolver;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UrlConfigUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Implements UrlResolver so HTTP code can ask for a base address by key through getBaseUrl.
 * Resolved addresses live in static fields and are shared by the whole process, while urlConfig
 * belongs to the single instance that getInstance hands out.
 */
public class UrlManager implements UrlResolver {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static UrlManager instance;

    /**
     * Private so that instances come only from getInstance, which also loads the config that the
     * getters read.
     */
    private UrlManager() {
    }

    public static UrlManager getInstance() {
        if (instance == null) {
            instance = new UrlManager();
            // The config is loaded only here, when the instance is first made. Later changes to
            // the stored config reach the getters only through refreshUrls.
            instance.loadUrlConfig();
        }
        return instance;
    }

    /**
     * These four strings are public and mutable. collectUrls copies their values when the class
     * initialises, so assigning a new string to one of them later does not change the table. It
     * does change getCollectUrl's release fallback, which reads collectUrlRelease at call time.
     */
    public static String collectUrlDev = "http://203.0.113.10:9094/api/FrontCollect/Entry?/ums";
    public static String collectUrlTest = "http://gzcollect.newsportal.example:818/api/FrontCollect/Entry?/ums";
    public static String collectUrlPreview = "http://203.0.113.20:9094/api/FrontCollect/Entry?/ums";
    public static String collectUrlRelease = "http://collect.newsportal.example/api/FrontCollect/Entry?/ums";

    /**
     * Each table is keyed by the value of getBuildType(), and DEV, TEST, PREVIEW and RELEASE are
     * its only keys. Any other build type makes get return null, which leaves the cached field
     * empty, so the getter resolves again on the next call. The references are final, but the maps
     * themselves can still be modified.
     */
    public static final Map<String, String> collectUrls = new HashMap<String, String>() {{
        put("DEV", collectUrlDev);
        put("TEST", collectUrlTest);
        put("PREVIEW", collectUrlPreview);
        put("RELEASE", collectUrlRelease);
    }};

    /**
     * Last fallback of getLifeUrl outside release builds. The values have no trailing slash and
     * are returned exactly as stored.
     */
    public static final Map<String, String> lifeUrls = new HashMap<String, String>() {{
        put("DEV", "http://192.168.1.121:8080");
        put("TEST", "http://gzlife.newsportal.example:818");
        put("PREVIEW", "http://pre.life.newsportal.example");
        put("RELEASE", "https://life.newsportal.example");
    }};

    /**
     * Read on every getNonLivingUrl call; nothing caches these values.
     */
    public static final Map<String, String> nonLivingUrls = new HashMap<String, String>() {{
        put("DEV", "http://192.168.1.121:8080");
        put("TEST", "http://gznonliving.newsportal.example:818");
        put("PREVIEW", "https://prenonliving.newsportal.example");
        put("RELEASE", "https://nonliving.newsportal.example");
    }};

    /**
     * Every value ends with a slash. getTopicUrl returns the table value unchanged, with no slash
     * added or removed.
     */
    public static final Map<String, String> topicUrls = new HashMap<String, String>() {{
        put("DEV", "http://gznonliving.newsportal.example:818/specialDetail/");
        put("TEST", "http://gznonliving.newsportal.example:818/specialDetail/");
        put("PREVIEW", "http://prenonliving.newsportal.example/specialDetail/");
        put("RELEASE", "https://nonliving.newsportal.example/specialDetail/");
    }};

    public static final Map<String, String> verificationUrls = new HashMap<String, String>() {{
        put("DEV", "http://gzverification.newsportal.example:818/verificationCode");
        put("TEST", "http://gzverification.newsportal.example:818/verificationCode");
        put("PREVIEW", "http://preverification.newsportal.example/verificationCode");
        put("RELEASE", "https://verification.newsportal.example/verificationCode");
    }};
    /**
     * These values must not end with a slash. getDomainConfigUrl and getMaintenanceUrl append a
     * path that starts with one, so a host value plus that path yields exactly one separator
     * between them.
     */
    public static final Map<String, String> serviceUrls = new HashMap<String, String>() {{
        put("DEV", "http://203.0.113.30:8090");
        put("TEST", "http://gzserviceurl.newsportal.example:818");
        put("PREVIEW", "http://pre.serviceurl.newsportal.example");
        put("RELEASE", "http://serviceurl.newsportal.example");
    }};

    public static final Map<String, String> shareUrls = new HashMap<String, String>() {{
        put("DEV", "http://task.t.newsportal.example");
        put("TEST", "http://gzsharenews.newsportal.example:818");
        put("PREVIEW", "http://pre.sharenews.newsportal.example");
        put("RELEASE", "http://sharenews.newsportal.example");
    }};

    public static final Map<String, String> activityUrls = new HashMap<String, String>() {{
        put("DEV", "http://203.0.113.30:9101/activity");
        put("TEST", "http://gzactivity.newsportal.example:818/api");
        put("PREVIEW", "http://pre.activity.newsportal.example/api");
        put("RELEASE", "http://activity.newsportal.example/api");
    }};

    public static final Map<String, String> translateUrls = new HashMap<String, String>() {{
        put("DEV", "http://test.translate.newsportal.example");
        put("TEST", "http://gztranslate.newsportal.example:818");
        put("PREVIEW", "http://pre.translate.newsportal.example");
        put("RELEASE", "http://translate.newsportal.example");
    }};

    /**
     * Every entry contains a %s placeholder, and getUserClaimUrl returns the template unformatted.
     * Filling it, for example with String.format(template, "42"), puts 42 where %s stands.
     */
    public static final Map<String, String> userClaimUrls = new HashMap<String, String>() {{
        put("DEV", "http://gznonliving.newsportal.example:818/userclaim?authorId=%s");
        put("TEST", "http://gznonliving.newsportal.example:818/userclaim?authorId=%s");
        put("PREVIEW", "https://prenonliving.newsportal.example/userclaim?authorId=%s");
        put("RELEASE", "https://nonliving.newsportal.example/userclaim?authorId=%s");
    }};

    public static final Map<String, String> mwmUrls = new HashMap<String, String>() {{
        put("DEV", "http://gzmwm.newsportal.example:818");
        put("TEST", "http://gzmwm.newsportal.example:818");
        put("PREVIEW", "https://premwm.newsportal.example");
        put("RELEASE", "https://mwm.newsportal.example");
    }};

    /**
     * Each apiUrls entry below is the matching apiRootUrls entry with api/ appended.
     * getRestRootUrl relies on this when it strips api/ back off the path.
     */
    public static final Map<String, String> apiRootUrls = new HashMap<String, String>() {{
        put("DEV", "http://192.168.1.136:8090/");
        put("TEST", "http://gzapi.newsportal.example:818/");
        put("PREVIEW", "http://pre.api.newsportal.example/");
        put("RELEASE", "https://api.newsportal.example/");
    }};
    public static final Map<String, String> apiUrls = new HashMap<String, String>() {{
        put("DEV", "http://192.168.1.136:8090/api/");
        put("TEST", "http://gzapi.newsportal.example:818/api/");
        put("PREVIEW", "http://pre.api.newsportal.example/api/");
        put("RELEASE", "https://api.newsportal.example/api/");
    }};
    public static final Map<String, String> restUrls = new HashMap<String, String>() {{
        put("DEV", "http://192.168.1.136:8090/rest/");
        put("TEST", "http://gzapi.newsportal.example:818/rest/");
        put("PREVIEW", "http://pre.rest.newsportal.example/rest/");
        put("RELEASE", "https://rest.newsportal.example/rest/");
    }};
    /**
     * The upload and cgi values already end with a slash. This matches the form that appendSlash
     * gives the config and preference values in getUploadUrl and getAuthCodeUrl, so callers see
     * the same shape whichever source wins.
     */
    public static final Map<String, String> uploadUrls = new HashMap<String, String>() {{
        put("DEV", "http://203.0.113.10:7023/");
        put("TEST", "http://gzupfile.newsportal.example:818/");
        put("PREVIEW", "http://203.0.113.20:7023/");
        put("RELEASE", "http://upfile.newsportal.example/");
    }};
    public static final Map<String, String> cgiUrls = new HashMap<String, String>() {{
        put("DEV", "http://test.cgi.newsportal.example/");
        put("TEST", "http://gzcgi.newsportal.example:818/");
        put("PREVIEW", "http://pre.cgi.newsportal.example/");
        put("RELEASE", "https://cgi.newsportal.example/");
    }};
    /**
     * Cache of resolved addresses; an empty or null field means the address is not resolved yet.
     * Once a getter stores a non-empty value, that value is returned unchanged until refreshUrls
     * overwrites it. A preference saved through openPage after that point does not change an
     * address that is already resolved.
     */
    private static String apiRootUrl;
    private static String apiPathUrl;
    private static String restUrl;
    private static String uploadUrl;
    private static String collectUrl;
    private static String lifeUrl;
    private static String topicUrl;
    private static String verificationUrl;
    private static String inviteShareUrl;
    private static String authCodeUrl;
    private static String customerServiceUrl;
    private static String reportUrl;
    private static String activityUrl;
    private static String translateUrl;
    private static String userClaimUrl;
    private static String mwmUrl;
    /**
     * These two are public, so other code can assign them directly. A non-empty value set that way
     * is returned as is by getMaintenanceUrl or getDomainConfigUrl, with no further resolution.
     */
    public static String maintenanceUrl;
    public static String domainConfigUrl;

    /**
     * Static, unlike the other getters, and it ignores both the release flag and urlConfig. It
     * looks up only the build type table and caches the result; a build type with no entry leaves
     * the field empty, so the lookup runs again.
     */
    public static String getMwmUrl() {
        if (TextUtils.isEmpty(mwmUrl)) {
            mwmUrl = mwmUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
        }
        return mwmUrl;
    }

    /**
     * Set by loadUrlConfig from getInstance and from refreshUrls. It may be null, which is why
     * every read checks it first.
     */
    private UrlConfigBean urlConfig;

    private void loadUrlConfig() {
        // Replaces the whole config reference. The cached static fields are not touched here;
        // refreshUrls updates them separately afterwards.
        urlConfig = UrlConfigUtils.getUrlConfig();
    }

    public static void openPage(Context context, String type, String config) {
        // Saves config under the key given as type. The getters read these saved values only when
        // the app is not a release build and only while their own cached field is still empty.
        // type should therefore be one of the keys they read, such as key_api_url.
        PreferenceUtils.putUrlConfigString(context, type, config);
    }

    /**
     * 添加上 '/'
     */
    private String appendSlash(String url) {
        // The url must not be null, and every caller checks TextUtils.isEmpty before calling. A
        // value ending in example becomes example/, while one already ending in / is returned
        // unchanged. This way a suffix such as api/ appended afterwards never produces a doubled
        // slash or a missing one.
        if (!url.endsWith("/")) return url + "/";
        else return url;
    }

    /**
     * 返回Api 根路径
     */
    public String getApiRootUrl() {
        // Release order is config mainApi, then a fixed address. Other builds use the
        // key_api_url_port preference, then config mainApi, then apiRootUrls. Preference and
        // config values get a trailing slash, and the table values already have one.
        if (TextUtils.isEmpty(apiRootUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                    apiRootUrl = appendSlash(urlConfig.getMainApi());
                } else {
                    apiRootUrl = "https://api.newsportal.example/";
                }
            } else {
                // 非正式版 优先使用本地保存的地址
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_api_url_port"))) {
                    apiRootUrl = appendSlash(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_api_url_port"));
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                        apiRootUrl = appendSlash(urlConfig.getMainApi());
                    } else {
                        // For an unknown build type this is null, so the field stays empty and the
                        // next call resolves again.
                        apiRootUrl = apiRootUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return apiRootUrl;
    }

    /**
     * 返回Api 路径 (根路径 + api/)
     */
    public String getApiPathUrl() {
        // Uses the same order as getApiRootUrl, but the config value gets api/ appended while the
        // key_api_url preference gets only a slash. That preference must therefore hold the full
        // api path. For example, mainApi host gives host/api/, and a preference of host/api gives
        // host/api/.
        if (TextUtils.isEmpty(apiPathUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                    apiPathUrl = appendSlash(urlConfig.getMainApi()) + "api/";
                } else {
                    apiPathUrl = "https://api.newsportal.example/api/";
                }
            } else {
                // 非正式版 优先使用本地保存的地址
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_api_url"))) {
                    apiPathUrl = appendSlash(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_api_url"));
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                        apiPathUrl = appendSlash(urlConfig.getMainApi()) + "api/";
                    } else {
                        // The table entry already ends in api/, so no suffix is added here.
                        apiPathUrl = apiUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return apiPathUrl;
    }

    public String getCollectUrl() {
        // Collect addresses never get a trailing slash: preference, config and table values are
        // returned exactly as stored. The release fallback reads collectUrlRelease when it runs,
        // so a reassignment made before the first call is used.
        if (TextUtils.isEmpty(collectUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getCollectApi())) {
                    collectUrl = urlConfig.getCollectApi();
                } else {
                    collectUrl = collectUrlRelease;
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_behaviour_url"))) {
                    collectUrl = PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_behaviour_url");
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getCollectApi())) {
                        collectUrl = urlConfig.getCollectApi();
                    } else {
                        collectUrl = collectUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return collectUrl;
    }

    public String getCustomerServiceUrl() {
        // Follows the usual order with the key_online_service_url preference and config
        // customerService. Both final fallbacks are the same fixed chat address, so release and
        // other builds differ only when a preference or config value exists.
        if (TextUtils.isEmpty(customerServiceUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getCustomerService())) {
                    customerServiceUrl = urlConfig.getCustomerService();
                } else {
                    customerServiceUrl = "https://pc87.pechatshop.com/chat/Hotline/channel.jsp?cid=CHAT_COMPANY_ID&cnfid=CHAT_CONFIG_ID&j=CHAT_ACCOUNT_ID&s=1";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_online_service_url"))) {
                    customerServiceUrl = PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_online_service_url");
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getCustomerService())) {
                        customerServiceUrl = urlConfig.getCustomerService();
                    } else {
                        customerServiceUrl = "https://pc87.pechatshop.com/chat/Hotline/channel.jsp?cid=CHAT_COMPANY_ID&cnfid=CHAT_CONFIG_ID&j=CHAT_ACCOUNT_ID&s=1";
                    }
                }
            }
        }
        return customerServiceUrl;
    }

    public String getDomainConfigUrl() {
        // Ignores urlConfig and preferences. Release uses a fixed address, and other builds append
        // the config file path to the serviceUrls entry for the build type.
        if (TextUtils.isEmpty(domainConfigUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                // 正式地址
                domainConfigUrl = "http://serviceurl.newsportal.example/app/static/config/domain.1.0.json";
            } else {
                // 测试服务地址.  注意不要带上最后的/
                domainConfigUrl = serviceUrls.get(ValvazaApplication.Companion.getInstance().getBuildType()) + "/app/static/config/domain.1.0.json";
            }
        }
        return domainConfigUrl;
    }

    public String getLifeUrl() {
        // Outside release the key_h5_url preference wins. No slash is ever added, so the result
        // keeps whatever ending its source has.
        if (TextUtils.isEmpty(lifeUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getLife())) {
                    lifeUrl = urlConfig.getLife();
                } else {
                    lifeUrl = "https://life.newsportal.example";
                }
            } else {
                // 非正式版 优先使用本地保存的地址
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_h5_url"))) {
                    lifeUrl = PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_h5_url");
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getLife())) {
                        lifeUrl = urlConfig.getLife();
                    } else {
                        lifeUrl = lifeUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return lifeUrl;
    }

    @Nullable
    @Override
    public String getBaseUrl(@Nullable String key) {
        System.out.println(" BaseUrlProvider  " + key);
        // A null or empty key returns null before the switch runs, since switching on a null
        // String would throw NullPointerException.
        if (TextUtils.isEmpty(key)) return null;

        // Most cases use the same preference key that the matching getter reads, so one key both
        // selects the address here and names its override. The maintenance case is keyed by its
        // config path instead. Getters not listed, such as translate, activity, user claim and
        // mwm, cannot be reached this way, and any unknown key gives null.
        switch (key) {
            case "key_api_url_port":
                return getApiRootUrl();
            case "key_api_url":
                return getApiPathUrl();
            case "key_rest_url":
                return getRestUrl();
            case "key_behaviour_url":
                return getCollectUrl();
            case "key_upload_url":
                return getUploadUrl();
            case "key_invite_friend_share_url":
                return getInviteShareUrl();
            case "key_h5_url":
                return getLifeUrl();
            case "key_verification_url":
                return getVerificationUrl();
            case "key_topic_url":
                return getTopicUrl();
            case "key_third_h5_url":
                return getAuthCodeUrl();
            case "key_online_service_url":
                return getCustomerServiceUrl();
            case "/app/static/config/isUnderMaintenance.1.0.json":
                return getMaintenanceUrl();
            case "key_report_service_url":
                return getReportUrl();
            case "key_water_festival_url":
                return getWaterFestivalUrl();
            default:
                return null;
        }
    }

    public String getInviteShareUrl() {
        // Outside release the key_invite_friend_share_url preference wins, then config
        // inviteShare, then shareUrls. No slash is added at any step.
        if (TextUtils.isEmpty(inviteShareUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getInviteShare())) {
                    inviteShareUrl = urlConfig.getInviteShare();
                } else {
                    inviteShareUrl = "http://sharenews.newsportal.example";
                }
            } else {
                // 非正式版 优先使用本地保存的地址
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_invite_friend_share_url"))) {
                    inviteShareUrl = PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_invite_friend_share_url");
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getInviteShare())) {
                        inviteShareUrl = urlConfig.getInviteShare();
                    } else {
                        inviteShareUrl = shareUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return inviteShareUrl;
    }

    public String getNonLivingUrl() {
        // Not cached and independent of both the release flag and urlConfig. It returns null for a
        // build type that is not in the table.
        return nonLivingUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
    }

    public String getReportUrl() {
        // Here the config value wins in every build, and no preference is consulted. Only when
        // config lacks a report address does the release flag choose between two fixed addresses.
        if (TextUtils.isEmpty(reportUrl)) {
            if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getReport())) {
                reportUrl = urlConfig.getReport();
            } else {
                if (ValvazaApplication.Companion.getInstance().getRelease()) {
                    reportUrl = "http://collect.newsportal.example";
                } else {
                    reportUrl = "http://gzapi.newsportal.example:9094";
                }
            }
        }
        return reportUrl;
    }

    public String getRestUrl() {
        // Follows the same pattern as getApiPathUrl with rest/ instead of api/. Config mainApi
        // gets rest/ appended, while the key_rest_url preference gets only a slash and must
        // already hold the full rest path.
        if (TextUtils.isEmpty(restUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                    restUrl = appendSlash(urlConfig.getMainApi()) + "rest/";
                } else {
                    restUrl = "https://rest.newsportal.example/rest/";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_rest_url"))) {
                    restUrl = appendSlash(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_rest_url"));
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                        restUrl = appendSlash(urlConfig.getMainApi()) + "rest/";
                    } else {
                        restUrl = restUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return restUrl;
    }


    public String getMaintenanceUrl() {
        // Built like getDomainConfigUrl from serviceUrls plus the maintenance file path, with
        // config and preferences ignored. The field is public, so a value assigned elsewhere wins.
        if (TextUtils.isEmpty(maintenanceUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                // 正式地址
                maintenanceUrl = "http://serviceurl.newsportal.example/app/static/config/isUnderMaintenance.1.0.json";
            } else {
                // 测试服务地址.  注意不要带上最后的/
                maintenanceUrl = serviceUrls.get(ValvazaApplication.Companion.getInstance().getBuildType()) + "/app/static/config/isUnderMaintenance.1.0.json";
            }
        }
        return maintenanceUrl;
    }

    public String getAuthCodeUrl() {
        // Outside release the key_third_h5_url preference wins, then config authCode, then
        // cgiUrls. Preference and config values get a trailing slash, and the table entries
        // already have one.
        if (TextUtils.isEmpty(authCodeUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getAuthCode())) {
                    authCodeUrl = appendSlash(urlConfig.getAuthCode());
                } else {
                    authCodeUrl = "https://cgi.newsportal.example/";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_third_h5_url"))) {
                    authCodeUrl = appendSlash(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_third_h5_url"));
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getAuthCode())) {
                        authCodeUrl = appendSlash(urlConfig.getAuthCode());
                    } else {
                        authCodeUrl = cgiUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return authCodeUrl;
    }

    public String getTopicUrl() {
        // Outside release the key_topic_url preference wins, then config topic_url, then
        // topicUrls. Values are returned unchanged, so the trailing slash the table uses is not
        // added to the other sources.
        if (TextUtils.isEmpty(topicUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                // 正式地址
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getTopic_url())) {
                    topicUrl = urlConfig.getTopic_url();
                } else {
                    topicUrl = "https://nonliving.newsportal.example/specialDetail/";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_topic_url"))) {
                    topicUrl = PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_topic_url");
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getTopic_url())) {
                        topicUrl = urlConfig.getTopic_url();
                    } else {
                        topicUrl = topicUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return topicUrl;
    }

    public String getTranslateUrl() {
        // Only the release flag and build type matter here; config and preferences are ignored.
        if (TextUtils.isEmpty(translateUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                translateUrl = "http://translate.newsportal.example";
            } else {
                translateUrl = translateUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
            }
        }
        return translateUrl;
    }

    public String getUploadUrl() {

        // Outside release the key_upload_url preference wins, then config uploadFile, then
        // uploadUrls. Preference and config values get a trailing slash.
        if (TextUtils.isEmpty(uploadUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getUploadFile())) {
                    uploadUrl = appendSlash(urlConfig.getUploadFile());
                } else {
                    uploadUrl = "http://upfile.newsportal.example/";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_upload_url"))) {
                    uploadUrl = appendSlash(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_upload_url"));
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getUploadFile())) {
                        uploadUrl = appendSlash(urlConfig.getUploadFile());
                    } else {
                        uploadUrl = uploadUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return uploadUrl;
    }

    public String getRestRootUrl() {
        // Computed on every call from getApiPathUrl by removing api/ with String.replace. For
        // example, a path of root/api/ becomes root/. The result is not cached, so it follows
        // whatever getApiPathUrl currently returns.
        return getApiPathUrl().replace("api/", "");
    }

    public String getUserClaimUrl() {
        // Release uses a fixed template and other builds use userClaimUrls; config and preferences
        // are ignored. The %s placeholder is left in place for the caller to fill.
        if (TextUtils.isEmpty(userClaimUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                userClaimUrl = "https://nonliving.newsportal.example/userclaim?authorId=%s";
            } else {
                userClaimUrl = userClaimUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
            }
        }
        return userClaimUrl;
    }

    public String getVerificationUrl() {
        // Outside release the key_verification_url preference wins, then config verification_url,
        // then verificationUrls. Values are returned without adding a slash.
        if (TextUtils.isEmpty(verificationUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getVerification_url())) {
                    verificationUrl = urlConfig.getVerification_url();
                } else {
                    verificationUrl = "https://verification.newsportal.example/verificationCode";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_verification_url"))) {
                    verificationUrl = PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_verification_url");
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getVerification_url())) {
                        verificationUrl = urlConfig.getVerification_url();
                    } else {
                        verificationUrl = verificationUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return verificationUrl;
    }

    public String getActivityUrl() {
        // Shares the activityUrl cache with getWaterFestivalUrl, so whichever runs first fixes the
        // value both return. Here release uses a fixed address and other builds use activityUrls,
        // with no config or preference lookup.
        if (TextUtils.isEmpty(activityUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                activityUrl = "http://activity.newsportal.example/api";
            } else {
                activityUrl = activityUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
            }
        }
        return activityUrl;
    }

    // 水节地址, 与活动地址共用同一个缓存
    public String getWaterFestivalUrl() {
        // Runs only while activityUrl is empty. If getActivityUrl or refreshUrls has already
        // filled it, that value is returned unchanged. Otherwise release uses config mainApi with
        // a slash, and other builds prefer the key_water_festival_url preference.
        if (TextUtils.isEmpty(activityUrl)) {
            if (ValvazaApplication.Companion.getInstance().getRelease()) {
                if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                    activityUrl = appendSlash(urlConfig.getMainApi());
                } else {
                    activityUrl = "http://activity.newsportal.example/api";
                }
            } else {
                if (!TextUtils.isEmpty(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_water_festival_url"))) {
                    activityUrl = appendSlash(PreferenceUtils.getUrlConfigString(AppApplication.getAppContext(), "key_water_festival_url"));
                } else {
                    if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
                        activityUrl = appendSlash(urlConfig.getMainApi());
                    } else {
                        activityUrl = activityUrls.get(ValvazaApplication.Companion.getInstance().getBuildType());
                    }
                }
            }
        }
        return activityUrl;
    }


    // 重新读取配置并更新已缓存的地址
    public void refreshUrls() {
        // Reloads urlConfig, then overwrites each cached field for which config has a non-empty
        // value, using the same suffixes as the getters. Fields with no config value keep what
        // they held. Fields never read from config, such as translate, user claim, mwm,
        // maintenance and domain config, are left untouched. Neither the release flag nor the
        // preferences are consulted, so in non-release builds a config value replaces an address
        // that came from a preference.
        loadUrlConfig();
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
            apiRootUrl = appendSlash(urlConfig.getMainApi());
            apiPathUrl = appendSlash(urlConfig.getMainApi()) + "api/";
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getMainApi())) {
            restUrl = appendSlash(urlConfig.getMainApi()) + "rest/";
            // activityUrl is set to the bare mainApi root with a slash. From then on,
            // getActivityUrl and getWaterFestivalUrl both return it.
            activityUrl = appendSlash(urlConfig.getMainApi());
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getUploadFile())) {
            uploadUrl = appendSlash(urlConfig.getUploadFile());
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getLife())) {
            lifeUrl = urlConfig.getLife();
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getVerification_url())) {
            verificationUrl = urlConfig.getVerification_url();
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getInviteShare())) {
            inviteShareUrl = urlConfig.getInviteShare();
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getAuthCode())) {
            authCodeUrl = appendSlash(urlConfig.getAuthCode());
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getCustomerService())) {
            customerServiceUrl = urlConfig.getCustomerService();
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getReport())) {
            // Matches getReportUrl, where config already takes priority in every build, so
            // refreshing changes the report address only when config now holds a different one.
            reportUrl = urlConfig.getReport();
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getCollectApi())) {
            collectUrl = urlConfig.getCollectApi();
        }
        if (urlConfig != null && !TextUtils.isEmpty(urlConfig.getTopic_url())) {
            // The topic value is stored as given, without appendSlash, in the same way as
            // getTopicUrl stores its config value.
            topicUrl = urlConfig.getTopic_url();
        }
    }

}
