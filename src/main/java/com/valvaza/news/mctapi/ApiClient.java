/*
 * Builds the app's Retrofit service interfaces over one shared OkHttpClient and hands them out
 * through a lazily created singleton. Every call first passes headerInterceptor, which stamps
 * device, session and timing headers plus a signature token computed from the path and the body or
 * query parameters. It then passes logInterceptor, which times the call, records it for
 * AppRequestBehaviour and EventLogger, feeds the server clock into ApiSession and logs the request
 * and response. Four Retrofit instances differ only in the base URL they get from UrlManager.
 * createApis binds each service interface to one of them, and the getters return those bindings.
 */
package com.valvaza.news.mctapi;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.google.gson.GsonBuilder;
import com.socks.library.KLog;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctTask.api.TaskApi;
import com.valvaza.news.mctTranslate.api.TranslateApi;
import com.valvaza.news.mctbase.AppApplication;
import com.valvaza.news.mctbase.behaviour.app.AppRequestBehaviour;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctcomment.api.CommentApi;
import com.valvaza.news.mctdownload.api.DownloadImageConfigService;
import com.valvaza.news.mctfeedback.api.FeedbackApi;
import com.valvaza.news.mctforward.api.ForwardApi;
import com.valvaza.news.mcthotevent.api.HotEventApi;
import com.valvaza.news.mctinvite.api.InviteFriendApi;
import com.valvaza.news.mctlife.api.CgiApi;
import com.valvaza.news.mctlife.api.LifeApi;
import com.valvaza.news.mctlogin.api.LoginApi;
import com.valvaza.news.mctmine.api.ApplyWeMediaApi;
import com.valvaza.news.mctmine.api.ArticleApi;
import com.valvaza.news.mctmine.api.MineApi;
import com.valvaza.news.mctmine.api.MineJavaApi;
import com.valvaza.news.mctnews.api.MainApi;
import com.valvaza.news.mctnews.api.NewsApi;
import com.valvaza.news.mctpush.api.PushApi;
import com.valvaza.news.mctranking.api.RankingApi;
import com.valvaza.news.mctrelease.api.ReleaseApi;
import com.valvaza.news.mctrelease.api.UpLoad2AliApi;
import com.valvaza.news.mctreport.api.ReportApi;
import com.valvaza.news.mctsearch.api.SearchApi;
import com.valvaza.news.mctsearch.api.SearchTypeApi;
import com.valvaza.news.mctshare.api.ShareApi;
import com.valvaza.news.mctutils.JsonFlattener;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctutils.NetworkUtils;
import com.valvaza.news.mctvideo.api.VideoApi;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.ActionEvent;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Created on the first getInstance call. The constructor builds every service at once, so
     * UrlManager has to return usable base URLs by then.
     */
    private static ApiClient instance;
    /**
     * These service proxies are filled only by createApis. Each one stays null if Retrofit setup
     * throws before its assignment is reached.
     */
    private Api apiService;
    private SearchApi searchApi;
    private NewsApi newsApi;
    private LoginApi loginApi;
    private MineApi mineApi;
    private CommentApi commentApi;
    private FeedbackApi feedbackApi;
    private VideoApi videoApi;
    private HotEventApi hotEventApi;
    private ReportApi reportApi;
    private ReleaseApi releaseApi;
    private RankingApi rankingApi;
    private ForwardApi forwardApi;
    private MineJavaApi mineJavaApi;
    private ShareApi shareApi;
    private UpLoad2AliApi upLoad2AliApi;
    private SearchTypeApi searchTypeApi;//搜索自媒体
    private ApplyWeMediaApi applyWeMediaApi;//申请自媒体认证
    private LifeApi lifeApi;
    private TaskApi taskApi;
    private InviteFriendApi inviteFriendApi;
    private MainApi mainApi;
    private ArticleApi articleApi;
    private PushApi pushApi;

    private TranslateApi translateApi;
    private DownloadImageConfigService downloadImageConfigService;
    private CgiApi cgiApi;
    /**
     * Rebuilds each outgoing request with headers read from ApiSession and UserSession at call
     * time, so a value changed after startup is used by the next request.
     */
    private Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("device_id", ApiSession.channel);
            builder.addHeader("device_model", ApiSession.model);
            builder.addHeader("app_version", ApiSession.appVersion);
            builder.addHeader("lan", ApiSession.deviceId);
            builder.addHeader("debug", ApiSession.loginFlag);
            // memberId is string-concatenated, so whatever UserSession returns is sent in its text
            // form.
            builder.addHeader("memberId", UserSession.getMemberId() + "");
            String token;
            // Outside release mode, the token is the device-signed string passed through an
            // upper-case MD5. In release mode it is the member-signed token as returned. Both sign
            // chain.request(), not the builder, so the headers added here are not part of what
            // gets signed.
            if (!ValvazaApplication.Companion.getInstance().getRelease()) {
                token = signRequestByDevice(chain.request(), ApiSession.uuid);
                token = encodeToken(token);
            } else {
                token = signRequestByMember(chain.request(), ApiSession.uuid);
            }
            // TextUtils.isEmpty also covers null, so a missing or empty token leaves the header
            // off instead of sending an empty value.
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("token", token);
            }
            if (!TextUtils.isEmpty(ApiSession.uuid)) {
                builder.addHeader("uuid", ApiSession.uuid);
            }
            builder.addHeader("device_type", ApiSession.platform);
            // OkHttp rejects header values containing characters outside printable ASCII, so the
            // operator name is URL-encoded first; for example, a space becomes '+'.
            builder.addHeader("device_net", URLEncoder.encode(ApiSession.simOperator, "UTF-8"));
            builder.addHeader("resolution", ApiSession.resolution);
            builder.addHeader("sys_version", ApiSession.osVersion);
            // A fresh 32-character hex id for each call: the 36-character UUID with its four
            // dashes removed. logInterceptor reads it back to tag its behaviour record.
            builder.addHeader("request_uuid", UUID.randomUUID().toString().replaceAll("-", ""));
            // Clock estimate kept by ApiSession, which logInterceptor corrects from every
            // response.
            builder.addHeader("server_time", ApiSession.getServerTime() + "");
            builder.addHeader("package_type", "4");
            builder.addHeader("isWifi", String.valueOf(NetworkUtils.isWifi(ValvazaApplication.Companion.getInstance())));
            return chain.proceed(builder.build());
        }
    };
    private Interceptor cacheInterceptor = chain -> {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = chain.request();
        if (!NetworkUtils.isNetworkAvailable(AppApplication.getAppContext())) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        if (NetworkUtils.isNetworkAvailable(AppApplication.getAppContext())) {
            int maxAge = 0;
            // 有网络时 设置缓存超时时间0个小时
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ,max-age=" + maxAge)
                    .build();
        } else {
            // 无网络时，设置超时为4周
            int maxStale = 60 * 60 * 24 * 28;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    };
    /**
     * Added to the client after headerInterceptor, so it sees the final headers, including
     * request_uuid. It times the round trip, records and logs it, and returns a rebuilt response.
     */
    private Interceptor logInterceptor = chain -> {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        //埋点请求统计开始
        AppRequestBehaviour appRequestBehaviour = new AppRequestBehaviour();
        appRequestBehaviour.setUrl(request.url().encodedPath());
        appRequestBehaviour.setParams(request.url().encodedQuery());
        appRequestBehaviour.setRequest_time(appRequestBehaviour.getDateTime());
        appRequestBehaviour.setRequest_method(request.method());
        appRequestBehaviour.setRequest_uuid(request.header("request_uuid"));
        // The behaviour record is keyed by encoded path. It is stored here before the call and
        // fetched again by the same path once the response arrives, so timing and status can be
        // filled in.
        AppRequestBehaviour.putAppBehaviour(appRequestBehaviour);
        //埋点请求统计结束
        //请求响应时间统计开始
        Response response = chain.proceed(chain.request());
        long endTime = System.currentTimeMillis();
        // proceed returns once the response headers have arrived, so the duration covers up to
        // that point. The body is read on the next lines and is not counted.
        long duration = endTime - startTime;
        //请求响应时间统计结束
        MediaType mediaType = response.body().contentType();
        // string() consumes the body, which is why the response is rebuilt from this string at the
        // end. Without that, the caller would receive an already-consumed body.
        String responseBody = response.body().string();
        // A missing server_time header yields -1, which is passed to ApiSession together with the
        // measured duration in milliseconds.
        ApiSession.updateServerTime(Long.valueOf(response.header("server_time", "-1")), duration);
        //埋点完善开始
        AppRequestBehaviour behaviour = AppRequestBehaviour.getAppBehaviour(request.url().encodedPath());
        // The lookup can return null. In that case the call is still logged, but no record is
        // updated.
        if (behaviour != null) {
            behaviour.setResponse_time(duration);
            behaviour.setResponse_flag(response.code() + "");
        }
        //埋点完善结束
        String url = request.toString();
        String header = null;
        String body = null;
        KLog.e("----------Request Start----------------");
        KLog.e("| " + url);
        try {
            if (request.headers() != null) {
                // Headers are flattened into one line of name: value; pairs, for example "a: 1;b:
                // 2;".
                StringBuilder requestHeader = new StringBuilder("");
                for (int i = 0, size = request.headers().size(); i < size; i++) {
                    requestHeader.append(request.headers().name(i));
                    requestHeader.append(": ");
                    requestHeader.append(request.headers().value(i));
                    requestHeader.append(";");
                }
                if (!TextUtils.isEmpty(requestHeader.toString())) {
                    header = requestHeader.toString();
                    KLog.e("| Request header:" + header);
                }
            }

        } catch (Exception e) {
            KLog.e(e);
        }
        try {
            // The request body is copied into a scratch buffer and logged only when its first
            // bytes look like text. The charset comes from the content type and falls back to
            // UTF-8.
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                Charset charset = IOUtils.UTF8;
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(IOUtils.UTF8);
                }

                if (isReadableText(buffer)) {
                    body = buffer.readString(charset);
                    // Multipart bodies are logged as the word file instead of their contents.
                    if (null != contentType && contentType.type() != null && contentType.type().equals("multipart")) {
                        body = "file";
                    }
                    KLog.e("| Request body:" + body);
                }
            }

        } catch (Exception e) {
            KLog.e(e);
        }
        KLog.e("| Response:" + responseBody);
        KLog.e("----------Request End:" + duration + "毫秒----------");
        // The same request summary goes to EventLogger, with the response code and an empty final
        // argument.
        EventLogger.INSTANCE.log(ActionEvent.INSTANCE.requestApi(System.currentTimeMillis(), duration, url, header, body, responseBody, response.code(), ""));
        // The original media type is kept, so downstream converters still see the declared
        // charset.
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, responseBody))
                .build();
    };
    private Interceptor userAgentInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/47.0.2526.108 Safari/537.36 2345Explorer/8.0.0.13547");
        builder.addHeader("Cache-Control", "max-age=0");
        builder.addHeader("Upgrade-Insecure-Requests", "1");
        builder.addHeader("X-Requested-With", "XMLHttpRequest");
        builder.addHeader("Cookie", "uuid=\"w:YOUR_UUID\"; __tasessionId=YOUR_SESSION_ID; " +
                "csrftoken=YOUR_CSRF_TOKEN; tt_webid=YOUR_WEB_ID");
        return chain.proceed(builder.build());
    };

    /**
     * Gathers the data to sign and passes it to ApiSigner.createValidateToken, with the uuid
     * handed in as deviceId. Every "/api" and "/rest" is removed from the path, so
     * "/api/news/list" is signed as "/news/list". When a body exists and reads as text, the params
     * come from the flattened JSON body. Otherwise they come from the query string, so a request
     * with a body never signs its query parameters.
     */
    private String signRequestByMember(Request request, String deviceId) {
        String signedUrl = request.url().toString();
        Uri uri = Uri.parse(signedUrl);
        String path = uri.getPath().replaceAll("/api", "").replaceAll("/rest", "");
        String token = "";
        Map<String, Object> params = new HashMap<>();
        if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                Charset charset = IOUtils.UTF8;
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(IOUtils.UTF8);
                }
                if (isReadableText(buffer)) {
                    params.putAll(JsonFlattener.flatten(buffer.readString(charset)));
                }

            } catch (Exception e) {
                KLog.e(e);
            }

        } else {
            // Each query name maps to its first value only. For example, ?id=1&id=2 is signed as
            // id=1.
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                params.put(key, uri.getQueryParameter(key));
            }

        }
        token = ApiSigner.createValidateToken(path, params, deviceId);
        return token;
    }

    /**
     * Gathers path and params exactly as signRequestByMember does, but returns
     * ApiSigner.buildSignedUrl. The header interceptor then hashes that string with encodeToken.
     */
    private String signRequestByDevice(Request request, String deviceId) {
        String signedUrl = request.url().toString();
        Uri uri = Uri.parse(signedUrl);
        String path = uri.getPath().replaceAll("/api", "").replaceAll("/rest", "");
        Map<String, Object> params = new HashMap<>();
        if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                Charset charset = IOUtils.UTF8;
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(IOUtils.UTF8);
                }
                if (isReadableText(buffer)) {
                    params.putAll(JsonFlattener.flatten(buffer.readString(charset)));
                }

            } catch (Exception e) {

                KLog.e(e);
            }
        } else {
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        signedUrl = ApiSigner.buildSignedUrl(path, params, deviceId);
        return signedUrl;
    }

    /**
     * Used only on the non-release path, turning the signed string into the upper-case MD5 sent as
     * the token.
     */
    private String encodeToken(String signedUrl) {
        return ApiSigner.md5Upper(signedUrl);
    }

    // Treats the buffer as text when its first code points contain no control characters
    static boolean isReadableText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied and at most 16 code points examined, so a large body
            // costs no more to check. copyTo leaves the source buffer unread for the later
            // readString.
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i < 16; ++i) {
                // An empty buffer is exhausted at once and counts as text.
                if (prefix.exhausted()) {
                    break;
                } else {
                    int codePoint = prefix.readUtf8CodePoint();
                    // Tab, newline and carriage return pass because they count as whitespace. A
                    // NUL or any other control code point marks the buffer as binary.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }

                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte UTF-8 sequence cut off by the 64-byte limit throws EOFException and is
            // treated as not text.
            return false;
        }

    }

    /**
     * The constructor is public, so further instances can be made. Each one builds its own client
     * and services, independent of the singleton.
     */
    public ApiClient() {
        createApis();
    }

    /**
     * Double-checked creation: the first caller builds the client, and later callers get the same
     * instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    public UpLoad2AliApi getUpLoad2AliApi() {
        return upLoad2AliApi;
    }

    public VideoApi getVideoApi() {
        return videoApi;
    }

    public FeedbackApi getFeedbackApi() {
        return feedbackApi;
    }

    public LoginApi getLoginApi() {
        return loginApi;
    }

    public MineApi getMineApi() {
        return mineApi;
    }

    /**
     * Each call replaces every service field with proxies on a new OkHttpClient, using whatever
     * base URLs UrlManager returns at that moment.
     */
    public void createApis() {
        // One client is shared by all four Retrofit instances. headerInterceptor runs before
        // logInterceptor, and both connect and read time out after 15 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(headerInterceptor).addInterceptor(logInterceptor).connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        try {
            // Scalars is registered before the JSON factory, and Retrofit uses the first factory
            // that accepts a type. So String and primitive bodies go through scalars, and
            // everything else goes through JsonConverterFactory.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(UrlManager.getInstance().getApiPathUrl()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(JsonConverterFactory.create(new GsonBuilder().create())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).build();
            Retrofit restRetrofit = new Retrofit.Builder().baseUrl(UrlManager.getInstance().getRestUrl()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(JsonConverterFactory.create(new GsonBuilder().create())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).build();
            Retrofit uploadRetrofit = new Retrofit.Builder().baseUrl(UrlManager.getInstance().getUploadUrl()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(JsonConverterFactory.create(new GsonBuilder().create())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).build();
            Retrofit cgiRetrofit = new Retrofit.Builder().baseUrl(UrlManager.getInstance().getAuthCodeUrl()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(JsonConverterFactory.create(new GsonBuilder().create())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).build();
            // Services created on retrofit use the API path URL and those on restRetrofit use the
            // REST URL. upLoad2AliApi uses the upload URL, and cgiApi uses the auth-code URL.
            apiService = retrofit.create(Api.class);
            searchApi = retrofit.create(SearchApi.class);
            newsApi = retrofit.create(NewsApi.class);
            loginApi = retrofit.create(LoginApi.class);
            mineApi = retrofit.create(MineApi.class);
            commentApi = retrofit.create(CommentApi.class);
            feedbackApi = retrofit.create(FeedbackApi.class);
            videoApi = retrofit.create(VideoApi.class);
            hotEventApi = retrofit.create(HotEventApi.class);
            reportApi = restRetrofit.create(ReportApi.class);
            releaseApi = restRetrofit.create(ReleaseApi.class);
            rankingApi = restRetrofit.create(RankingApi.class);
            searchTypeApi = restRetrofit.create(SearchTypeApi.class);
            forwardApi = restRetrofit.create(ForwardApi.class);
            mineJavaApi = restRetrofit.create(MineJavaApi.class);
            shareApi = retrofit.create(ShareApi.class);
            upLoad2AliApi = uploadRetrofit.create(UpLoad2AliApi.class);
            applyWeMediaApi = restRetrofit.create(ApplyWeMediaApi.class);
            lifeApi = restRetrofit.create(LifeApi.class);
            taskApi = restRetrofit.create(TaskApi.class);
            inviteFriendApi = restRetrofit.create(InviteFriendApi.class);
            mainApi = restRetrofit.create(MainApi.class);
            articleApi = restRetrofit.create(ArticleApi.class);
            pushApi = restRetrofit.create(PushApi.class);
            translateApi = restRetrofit.create(TranslateApi.class);
            downloadImageConfigService = restRetrofit.create(DownloadImageConfigService.class);
            cgiApi = cgiRetrofit.create(CgiApi.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * This getter and the others return the current proxies, which are null if createApis failed
     * before assigning them.
     */
    public Api getApiService() {
        return apiService;
    }

    public ApplyWeMediaApi getApplyWeMediaApi() {
        return applyWeMediaApi;
    }

    public ArticleApi getArticleApi() {
        return articleApi;
    }

    public CgiApi getCgiApi() {
        return cgiApi;
    }

    public CommentApi getCommentApi() {
        return commentApi;
    }

    public DownloadImageConfigService getDownloadImageConfigService() {
        return downloadImageConfigService;
    }

    public ForwardApi getForwardApi() {
        return forwardApi;
    }

    public HotEventApi getHotEventApi() {
        return hotEventApi;
    }

    public InviteFriendApi getInviteFriendApi() {
        return inviteFriendApi;
    }

    public LifeApi getLifeApi() {
        return lifeApi;
    }

    public MainApi getMainApi() {
        return mainApi;
    }

    public MineJavaApi getMineJavaApi() {
        return mineJavaApi;
    }

    public NewsApi getNewsApi() {
        return newsApi;
    }

    public PushApi getPushApi() {
        return pushApi;
    }

    public RankingApi getRankingApi() {
        return rankingApi;
    }

    public ReleaseApi getReleaseApi() {
        return releaseApi;
    }

    public ReportApi getReportApi() {
        return reportApi;
    }

    public SearchApi getSearchApi() {
        return searchApi;
    }

    public SearchTypeApi getSearchTypeApi() {
        return searchTypeApi;
    }

    public ShareApi getShareApi() {
        return shareApi;
    }

    public TaskApi getTaskApi() {
        return taskApi;
    }

    public TranslateApi getTranslateApi() {
        return translateApi;
    }
}
