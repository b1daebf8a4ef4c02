/*
 * Exercises the life-services screens, the web pages they host, and background config loading
 * against a stub server. Before each test, openApp fetches a uuid and token from the welcome
 * endpoint and saves them through ApiSession, and the later requests rely on that session. Page
 * tests open LifeItemActivity on a life URL and use the WebView shadow to reach the JavaScript
 * interface it registered. They call its methods as the page script would, then check the
 * javascript: URL the activity loads back as its answer. The config and banner tests check that a
 * failed request leaves the stored config or the cached banners in use.
 */
package com.valvaza.news.jobs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctdownload.service.DownloadUrlConfigIntentService;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlife.widget.LifeCommentPopEmojiActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.life.LifeFragmentActivity;
import com.valvaza.news.mvvm.module.life.LifeTabSecondaryFragmentActivity;
import com.valvaza.newslite.R;

import com.wbtech.ums.DeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Life services and payments, background config and caches. */
public class LifeJobsTest extends JobTest {

    /** The session the splash gets from home/open_app before any screen opens. */
    @Before
    public void openApp() {
        // blockingFirst waits for the first emission, so the session is saved before any test body
        // runs.
        WelcomeBean welcome = ApiClient.getInstance().getApiService().getWelcome(ApiSession.registrationId, ApiSession.deviceType,
                DeviceInfo.getResolution(), "YOUR_APP_ID", "YOUR_APP_KEY", "Valvaza", "android").blockingFirst().getResult();
        ApiSession.saveUuidAndToken(RuntimeEnvironment.getApplication(), welcome.getUuid(), welcome.getToken());
    }

    private LifeItemActivity openLifePage(String path) throws InterruptedException {
        // The intent carries the full address: the life base URL with the path appended.
        return launch(LifeItemActivity.class, new Intent().putExtra("life_item_url", UrlManager.getInstance().getLifeUrl() + path));
    }

    private static WebView webView(LifeItemActivity activity) {
        return activity.findViewById(R.id.webView_life_item_content);
    }

    private static LifeItemActivity.LifeDetailJsInterface bridge(LifeItemActivity activity) {
        // Finds the interface by the name the activity registered it under, then casts it back to
        // its own type.
        return (LifeItemActivity.LifeDetailJsInterface) shadowOf(webView(activity)).getJavascriptInterface("LifeDetailInterface");
    }

    @Test
    public void opensTheLifeHomeFromTheHotTopicsMenuAndAnEstatePage() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.llLife));
        RecyclerView menu = main.findViewById(R.id.rv_life_menu);
        // Child 1 is the menu's second entry.
        assertEquals("Life services", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_life_menu_text)).getText().toString());
        tap(menu.getChildAt(1));
        LifeTabSecondaryFragmentActivity life = launch(LifeTabSecondaryFragmentActivity.class, nextStarted(main));
        // The banner indicator is expected to have three dots.
        assertEquals(3, ((LinearLayout) life.findViewById(R.id.ll_dots)).getChildCount());

        // Down to the real-estate card, then its first entrance.
        RecyclerView home = life.findViewById(R.id.rv_life);
        // Scrolls to the last item and settles, so the estate card is laid out; getChildAt only
        // returns views that have been laid out.
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        settle();
        RecyclerView estate = life.findViewById(R.id.rv_estate);
        tap(estate.getChildAt(0));
        // The first estate entrance opens the life base URL plus "/houseTypesList/2".
        assertEquals(UrlManager.getInstance().getLifeUrl() + "/houseTypesList/2", nextStarted(life).getStringExtra("life_item_url"));

        // The card's "More" opens its life page.
        tap(((View) estate.getParent()).findViewById(R.id.tv_more));
        LifeFragmentActivity more = launch(LifeFragmentActivity.class, nextStarted(life));
        WebView page = more.findViewById(R.id.webView);
        assertTrue(page.isShown());
        String url = shadowOf(page).getLastLoadedUrl();
        // The start path already has a query, so the language parameter is joined with "&lan="
        // rather than "?lan=".
        assertTrue(url, url.startsWith(UrlManager.getInstance().getLifeUrl()) && url.contains("/houseIndex?indexType=1&lan="));
    }

    @Test
    public void anInPageLinkLoadsWithAWellFormedQuery() throws Exception {
        // The real-estate card's "More" opens this start path, which has a query of its own.
        LifeFragmentActivity more = launch(LifeFragmentActivity.class, new Intent().putExtra("param", "/houseIndex?indexType=1"));
        WebView page = more.findViewById(R.id.webView);
        String link = UrlManager.getInstance().getLifeUrl() + "/houseDetail/77";
        // Returning true means the client loads the link itself; because the link has no query,
        // the language is added as "?lan=".
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(link + "?lan="));
    }

    @Test
    public void aLifePageGetsTheUsersDataAndTheirLocation() throws Exception {
        TaskJobsTest.signIn(1001, "Dara", "85510000001");
        LifeItemActivity activity = openLifePage("/house");
        String loaded = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(UrlManager.getInstance().getLifeUrl() + "/house?lan="));
        // The page starts, as on a device, before its script asks.
        shadowOf(webView(activity)).getWebViewClient().onPageStarted(webView(activity), loaded, null);
        JSONObject user = new JSONObject(bridge(activity).getUserData());
        // The token is the one openApp saved from the welcome call.
        assertEquals(ApiSession.token, user.getString("token"));
        assertEquals("1001", user.getString("memberId"));

        // The phone is in Phnom Penh; the user lets the page know where.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.5564);
        here.setLongitude(104.9282);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        bridge(activity).getPhoneOrigin();
        settle();
        // Both coordinates reach the page as quoted strings, latitude first.
        assertEquals("javascript:sendPhoneOrigin('11.5564','104.9282')", shadowOf(webView(activity)).getLastLoadedUrl());

        // The page asks for a code for the user's phone and is handed the one the backend keeps.
        bridge(activity).getCode("85510000001");
        settle();
        // The expected code is read from the first record the server stored in "auth_codes".
        String code = server.getStore().list("auth_codes").get(0).get("code").getAsString();
        assertEquals("javascript:setCode('" + code + "')", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void commentsOnALifePostAndKeepsIt() throws Exception {
        TaskJobsTest.signIn(1001, "Dara", "85510000001");
        LifeItemActivity activity = openLifePage("/houseDetail/77");
        String reply = "{\"id\":77,\"nickName\":\"Sophea\"}";
        // The reply JSON is passed through unchanged; the assertion below expects to see it again
        // in the page call.
        bridge(activity).showCommentDialog(reply, 2, 0);
        settle();

        // The comment box is started for a result, so the request is taken from the for-result
        // queue.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        LifeCommentPopEmojiActivity pop = launch(LifeCommentPopEmojiActivity.class, request.intent);
        ((EditText) pop.findViewById(R.id.et_comment_input)).setText("Nice flat");
        tap(pop.findViewById(R.id.tv_comment_push));
        // The pop's result code and intent are handed back by hand, because the test does not
        // deliver activity results itself.
        shadowOf(activity).receiveResult(request.intent, shadowOf(pop).getResultCode(), shadowOf(pop).getResultIntent());
        // The page receives the typed text together with the original reply JSON.
        assertEquals("javascript:inpReplyFun('Nice flat','" + reply + "')", shadowOf(webView(activity)).getLastLoadedUrl());

        // The page's more menu: its Favourite tells the page to keep the post.
        bridge(activity).moreOption("Flat near the river", "Two rooms", UrlManager.getInstance().getLifeUrl() + "/houseDetail/77", "", 0, 1);
        settle();
        TextView favourite = ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_favorite);
        // The label only needs to be non-empty; its exact text is not checked.
        assertTrue(favourite.getText().length() > 0);
        tap(favourite);
        assertEquals("javascript:shareSetCollect()", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void paysWithMPayAndHandsThePageTheResult() throws Exception {
        TaskJobsTest.signIn(1001, "Dara", "85510000001");
        LifeItemActivity activity = openLifePage("/rechargeIndex");
        settle(); // the page's own loads end before the payment's answer
        // No network: the MPay SDK answers with a failure before any order leaves the device.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The order JSON is wrapped in a state 1 envelope, and the activity hands its result to
        // the payment call.
        bridge(activity).startPayment(3, "{\"state\":1,\"result\":{\"mercId\":\"m1\",\"orderAmt\":\"5.00\",\"outOrderNo\":\"o1\","
                + "\"notifyUrl\":\"\",\"remark\":\"\",\"payType\":\"1\",\"goodsDetail\":\"Top-up\",\"mercKey\":\"k1\"}}");
        settle();

        // Only the first argument, 1, is checked; the rest of the callback is not.
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith("javascript:payCallback(1,"));
    }

    @Test
    public void aPaymentOfAnExpiredSessionAsksToSignIn() throws Exception {
        LifeItemActivity activity = openLifePage("/rechargeIndex");

        // A state of 1010 with an empty result stands for an expired session, and the activity
        // sends the user to sign in.
        bridge(activity).startPayment(3, "{\"state\":1010,\"result\":\"\"}");

        // The class is compared by name as a string.
        assertEquals("com.valvaza.news.mvvm.module.login.SmsLoginActivity", nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void fetchesTheDomainConfig() throws Exception {
        // An empty stored config is written first, so the assertion shows the service replaced it.
        PreferenceUtils.putUserString(RuntimeEnvironment.getApplication(), "url_config_json", "{}");

        // handleIntent runs the service's work directly on the test thread.
        Robolectric.buildIntentService(DownloadUrlConfigIntentService.class, new Intent()).handleIntent();
        settle();

        String config = PreferenceUtils.getUserString(RuntimeEnvironment.getApplication(), "url_config_json");
        // After the download, mainApi holds the stub server's base URL.
        assertEquals(server.getBaseUrl(), new JSONObject(config).getString("mainApi"));
    }

    @Test
    public void aFailedDomainConfigDownloadKeepsTheStoredConfig() throws Exception {
        PreferenceUtils.putUserString(RuntimeEnvironment.getApplication(), "url_config_json", "{\"mainApi\":\"the stored one\"}");
        // Every request for the config file throws, so the download fails.
        server.route("app/static/config/domain.1.0.json", c -> {
            throw new IllegalStateException("the config host is down");
        });

        Robolectric.buildIntentService(DownloadUrlConfigIntentService.class, new Intent()).handleIntent();
        settle();

        // The stored string is unchanged, byte for byte.
        assertEquals("{\"mainApi\":\"the stored one\"}", PreferenceUtils.getUserString(RuntimeEnvironment.getApplication(), "url_config_json"));
    }

    @Test
    public void theLifeBannersShowFromTheCacheWhenTheServerFails() throws Exception {
        // The first launch loads the banners while the route still works; the failing route is
        // installed only afterwards.
        launch(LifeTabSecondaryFragmentActivity.class, new Intent());
        server.route("api/life/banner_list", c -> {
            throw new IllegalStateException("the server is down");
        });

        LifeTabSecondaryFragmentActivity again = launch(LifeTabSecondaryFragmentActivity.class, new Intent());

        // The second screen still shows three dots, taken from what the first launch kept.
        assertEquals(3, ((LinearLayout) again.findViewById(R.id.ll_dots)).getChildCount());
    }
}
