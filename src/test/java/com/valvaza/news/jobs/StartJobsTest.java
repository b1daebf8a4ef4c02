/*
 * Robolectric tests drive the app's start-up and app-wide behaviour against the stub server held
 * by the JobTest base as `server`. Each test first shapes the server's store, the build's channel
 * meta-data or a preference. It then launches screens, taps views and settles queued work. Last,
 * it checks the next started Intent, the latest dialog, view state or what the store recorded. The
 * order matters throughout: store data and the channel must be set before the activity that reads
 * them is launched.
 */
package com.valvaza.news.jobs;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.event.LiveEventBus;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.event.NetworkStateEvent;
import com.valvaza.newslite.R;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctdownload.service.DownloadImageConfigIntentService;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctmine.widget.TaskGuideDialog;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.detail.activity.ShareSkipActivity;
import com.valvaza.news.mctnews.detail.activity.WelcomeActivity2;
import com.valvaza.news.mctnews.detail.widget.PrivacyDialog;
import com.valvaza.news.mctnews.widget.EmergencyDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.eventtrack.mxlog.EventLogger;
import com.valvaza.news.mvvm.module.channel.ChooseTagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up and app-wide jobs. */
public class StartJobsTest extends JobTest {

    /**
     * Opens the main screen directly with an empty Intent, skipping the splash, for tests that
     * only need MainActivity.
     */
    private MainActivity main() throws InterruptedException {
        return launch(MainActivity.class, new Intent());
    }

    /** The build's channel (UMENG_CHANNEL): a side channel asks for the privacy policy and downloads its own updates. */
    private static void channel(String name) throws Exception {
        // Writes into Robolectric's mutable package info for the app's own package, so code that
        // reads application meta-data sees the new value; it must run before the splash or main
        // screen is launched.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", name);
    }

    @Test
    public void launchOpensTheAppWithASessionFromTheServer() throws Exception {
        WelcomeActivity2 splash = launch(WelcomeActivity2.class, new Intent());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The store's sessions map is keyed by the device uuid, so this proves the splash
        // registered a session with the stub server before handing over.
        assertTrue(server.getStore().sessions.containsKey(ApiSession.uuid));
    }

    @Test
    public void anotherChannelAsksForThePrivacyPolicyFirst() throws Exception {
        channel("apkpure_kh");
        WelcomeActivity2 splash = launch(WelcomeActivity2.class, new Intent());
        // While the privacy dialog is up, nothing has been started yet; only the confirm tap lets
        // the splash go on.
        assertNull(nextStarted(splash));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());

        tap(privacy.findViewById(R.id.tv_confirm));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheApp() throws Exception {
        channel("apkpure_kh");
        WelcomeActivity2 splash = launch(WelcomeActivity2.class, new Intent());

        // The cancel button both finishes the splash and starts no other screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void aFirstRunPicksInterestTags() throws Exception {
        // The store's object is changed and then written back with set, so the change reaches the
        // store whether or not object() hands out a copy.
        JsonObject welcome = server.getStore().object("welcome");
        welcome.addProperty("openInterestTags", 1);
        server.getStore().set("welcome", welcome);
        Intent next = nextStarted(launch(WelcomeActivity2.class, new Intent()));
        assertEquals(ChooseTagActivity.class.getName(), next.getComponent().getClassName());

        ChooseTagActivity choose = launch(ChooseTagActivity.class, next);
        // Taps the second row (index 1); the check below expects the tag at index 1 of the store's
        // "tags" list to be saved for this guest, so row order must follow store order.
        tap(((RecyclerView) choose.findViewById(R.id.rv_choose_tag)).getChildAt(1));
        tap(choose.findViewById(R.id.tv_enter_valvaza));
        assertEquals(MainActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
        assertEquals(server.getStore().list("tags").get(1).get("tagId").getAsString(),
                server.getStore().object("guest_tags").get(ApiSession.uuid).getAsString());
    }

    @Test
    public void aNewerReleaseDownloadsAndOpensTheInstaller() throws Exception {
        // The side channel is set so the update dialog takes the in-app download path; storage
        // permission is granted so the package file can be written.
        channel("apkpure_kh");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first release is given a version meant to be newer than the build's, which makes the
        // main screen offer the update.
        server.getStore().list("releases").get(0).addProperty("version", "9.0.0");
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog && dialog.isShowing());

        TextView confirm = dialog.findViewById(R.id.tv_update_confirm);
        assertEquals("Update now", confirm.getText().toString());
        tap(confirm);
        // Lets the download finish before the installer Intent is read.
        settle();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The downloaded file name is built from the release version, e.g. "9.0.0" gives
        // valvaza_news_9.0.0.apk.
        assertTrue(installer.getData().getPath().endsWith("valvaza_news_9.0.0.apk"));
    }

    @Test
    public void maintenanceBlocksTheApp() throws Exception {
        JsonObject maintenance = server.getStore().object("maintenance");
        maintenance.addProperty("isUnderMaintenance", true);
        server.getStore().set("maintenance", maintenance);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EmergencyDialog && dialog.isShowing());
    }

    @Test
    public void aPopupBannerShowsOnTheMainScreen() throws Exception {
        // A deep copy of the first banner is changed in id, type fields and image, so it is a
        // separate entry and the original banner stays as it was.
        JsonObject popup = server.getStore().list("life_banners").get(0).deepCopy();
        popup.addProperty("id", 90);
        popup.addProperty("sourceType", 9);
        // Points the image at the stub server, so loading it does not go off the test machine.
        popup.addProperty("thumb", server.getBaseUrl() + "static/img/popup90.png");
        JsonObject type = new JsonObject();
        type.addProperty("popUpType", 1);
        popup.add("lifeBannerType", type);
        server.getStore().add("life_banners", popup);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskGuideDialog && dialog.isShowing());

        tap(dialog.findViewById(R.id.ivClose));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theFloatingEntranceOpensItsPageAndCloses() throws Exception {
        MainActivity main = main();
        tap(main.findViewById(R.id.iv_small_entrance));
        Intent page = nextStarted(main);
        assertEquals(LifeItemActivity.class.getName(), page.getComponent().getClassName());
        String address = page.getStringExtra("life_item_url");
        assertEquals(server.getBaseUrl() + "life/coinGames", address);
        // Opens a real connection to the page address, proving that the stub server serves the
        // page, not only that the string matches.
        assertEquals(200, ((HttpURLConnection) new URL(address).openConnection()).getResponseCode());

        tap(main.findViewById(R.id.ibtn_close_small_entrance));
        assertEquals(View.GONE, main.findViewById(R.id.rl_small_entrance).getVisibility());
    }

    @Test
    public void aSharedLinkOpensTheNews() throws Exception {
        long id = server.getStore().list("news").get(0).get("news_id").getAsLong();
        // Builds the same custom-scheme share link that an outside app would open.
        ShareSkipActivity skip = launch(ShareSkipActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("valvaza://app/share?newsType=1&newsId=" + id + "&title=t")));
        Intent next = nextStarted(skip);
        assertNotNull(next);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anAttributionDeepLinkOpensTheNewsOnceTheMainScreenIsUp() throws Exception {
        long id = server.getStore().list("news").get(0).get("news_id").getAsLong();
        WelcomeActivity2 splash = launch(WelcomeActivity2.class, new Intent());
        // The attribution link arrives while the splash is still up; the news should open only
        // after MainActivity is launched from the splash's next Intent.
        AppsFlyerLib.getInstance().performOnAppAttribution(splash, URI.create("valvaza://app/share?newsType=1&newsId=" + id + "&title=t"));

        MainActivity main = launch(MainActivity.class, nextStarted(splash));
        Intent next = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing detail_id extra fail the check.
        assertEquals(id, next.getLongExtra("detail_id", 0));
    }

    @Test
    public void theBottomTabsSwitchPages() throws Exception {
        MainActivity main = main();
        // The Mine tab selects page 3 of the content pager.
        tap(main.findViewById(R.id.rlMine));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        // Finishing is checked only after the second back press, so the test does not require the
        // first press alone to leave.
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTheNewsTabsTheAppOpensOnHotTopics() throws Exception {
        channel("apkpure_kh");
        // With the side channel and this preference off, the home tab is hidden; the pager then
        // opens on page 2, and the hot-topics pager holds three pages.
        PreferenceUtils.putNoClearBoolean(RuntimeEnvironment.getApplication(), "is_show_news_model", false);
        MainActivity main = main();
        assertEquals(View.GONE, main.findViewById(R.id.llHome).getVisibility());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vpHotTopicsContent)).getAdapter().getCount());
    }

    @Test
    public void theLayoutConfigNamesTheMineSignInSlotFromTheNextStart() throws Exception {
        // The first start: MainActivity starts the download a few seconds after it opens.
        launch(MainActivity.class, nextStarted(launch(WelcomeActivity2.class, new Intent())));
        // Runs the config download service at once instead of waiting for the delayed start;
        // settling twice lets tasks queued during the first settle run as well.
        Robolectric.buildIntentService(DownloadImageConfigIntentService.class, new Intent()).handleIntent();
        settle();
        settle();

        // Signs in through the other job class's helper, so that the Mine tab shows the check-in
        // slot.
        TaskJobsTest.signIn(1001, "Dara", "85510000001");
        // A second start from the splash reads the layout config that the first start downloaded.
        MainActivity main = launch(MainActivity.class, nextStarted(launch(WelcomeActivity2.class, new Intent())));
        tap(main.findViewById(R.id.rlMine));
        assertTrue(main.findViewById(R.id.rlSign).isShown());
        assertEquals("Daily check-in", ((TextView) main.findViewById(R.id.tv_sign_text)).getText().toString());
    }

    @Test
    public void theMainScreenHearsTheNetworkDropAndComeBack() throws Exception {
        MainActivity main = main();
        List<Boolean> heard = new ArrayList<>();
        // Bound to main's lifecycle, the observer records each connected flag in the order it is
        // delivered.
        LiveEventBus.getLiveData("network_state_change", false).observe(main, event -> heard.add(((NetworkStateEvent) event).isConnected()));
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system tells the app on a thread of its own: the connection drops, then comes back.
        Thread system = new Thread(() -> {
            shadowOf(manager).setDefaultNetworkActive(false);
            shadowOf(manager).setDefaultNetworkActive(true);
        });
        system.start();
        // The join waits at most five seconds; the settle then delivers the events queued for the
        // main thread, and "[false, true]" proves that both arrived, in order.
        system.join(5000);
        settle();
        assertEquals("[false, true]", heard.toString());
    }

    @Test
    public void anObserverTheMainScreenRemovedHearsNoLaterNetworkChange() throws Exception {
        MainActivity main = main();
        List<Boolean> heard = new ArrayList<>();
        // A single observer instance is kept, so removeObserver matches the one that was added.
        Observer<Object> observer = event -> heard.add(((NetworkStateEvent) event).isConnected());
        MutableLiveData<Object> changes = LiveEventBus.getLiveData("network_state_change", false);
        changes.observe(main, observer);
        changes.removeObserver(observer);
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(false);
        settle();
        // An empty list shows that removing the observer stopped any later delivery.
        assertEquals("[]", heard.toString());
    }

    @Test
    public void goingToTheBackgroundIsLoggedAsASwitchToTheBackground() throws Exception {
        // The controller is kept so the test can drive pause and stop itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        settle();
        File log = EventLogger.INSTANCE.getCurrentSessionLogFile();
        // Records the log's length now, so that only text appended after the stop is examined
        // through substring(before).
        int before = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).length();
        main.pause().stop();
        // The action log's printer writes on a thread of its own.
        String added = "";
        // Polls at most 50 times, 100 ms apart (about five seconds), and stops early once
        // "Background" shows up.
        for (int i = 0; i < 50 && !added.contains("Background"); i++) {
            Thread.sleep(100);
            added = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring(before);
        }
        assertTrue(added, added.contains("\"typeName\": \"appSwitchToBackground\""));
        // A return-from-background event must not be logged by the same stop.
        assertFalse(added, added.contains("appBackFromBackground"));
    }

    @Test
    public void aMessageFromAWorkerThreadShowsAndTheWorkerGoesOn() throws Exception {
        // The toast is asked for off the main thread; the worker must end within the five-second
        // join, and the toast appears only once the main looper settles.
        Thread worker = new Thread(() -> AppUtils.showToastMessage("Picture saved"));
        worker.start();
        worker.join(5000);
        assertFalse("the worker thread is held by the message", worker.isAlive());
        settle();
        assertEquals("Picture saved", lastToast());
    }
}
