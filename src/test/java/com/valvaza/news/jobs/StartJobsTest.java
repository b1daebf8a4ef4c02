package com.valvaza.news.jobs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.newslite.R;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctmine.widget.TaskGuideDialog;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.detail.activity.ShareSkipActivity;
import com.valvaza.news.mctnews.detail.activity.WelcomeActivity2;
import com.valvaza.news.mctnews.detail.widget.PrivacyDialog;
import com.valvaza.news.mctnews.widget.EmergencyDialog;
import com.valvaza.news.mvvm.module.channel.ChooseTagActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group A: start-up and app-wide jobs. */
public class StartJobsTest extends JobTest {

    private MainActivity main() throws InterruptedException {
        return launch(MainActivity.class, new Intent());
    }

    @Test
    public void a1_launchOpensTheAppWithASessionFromTheServer() throws Exception {
        WelcomeActivity2 splash = launch(WelcomeActivity2.class, new Intent());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.getStore().sessions.containsKey(ApiSession.uuid));
    }

    @Test
    public void a2_anotherChannelAsksForThePrivacyPolicyFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "store");
        WelcomeActivity2 splash = launch(WelcomeActivity2.class, new Intent());
        assertNull(nextStarted(splash));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());

        privacy.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void a3_aFirstRunPicksInterestTags() throws Exception {
        JsonObject welcome = server.getStore().object("welcome");
        welcome.addProperty("openInterestTags", 1);
        server.getStore().set("welcome", welcome);
        Intent next = nextStarted(launch(WelcomeActivity2.class, new Intent()));
        assertEquals(ChooseTagActivity.class.getName(), next.getComponent().getClassName());

        ChooseTagActivity choose = launch(ChooseTagActivity.class, next);
        RecyclerView tags = choose.findViewById(R.id.rv_choose_tag);
        tags.measure(0, 0);
        tags.layout(0, 0, 480, 800);
        tags.getChildAt(1).performClick();
        choose.findViewById(R.id.tv_enter_valvaza).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
        assertEquals(server.getStore().list("tags").get(1).get("tagId").getAsString(),
                server.getStore().object("guest_tags").get(ApiSession.uuid).getAsString());
    }

    @Test
    public void a4_aNewerReleaseOffersTheUpdate() throws Exception {
        server.getStore().list("releases").get(0).addProperty("version", "9.0.0");
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog && dialog.isShowing());
    }

    @Test
    public void a5_maintenanceBlocksTheApp() throws Exception {
        JsonObject maintenance = server.getStore().object("maintenance");
        maintenance.addProperty("isUnderMaintenance", true);
        server.getStore().set("maintenance", maintenance);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EmergencyDialog && dialog.isShowing());
    }

    @Test
    public void a6_aPopupBannerShowsOnTheMainScreen() throws Exception {
        JsonObject popup = server.getStore().list("life_banners").get(0).deepCopy();
        popup.addProperty("id", 90);
        popup.addProperty("sourceType", 9);
        popup.addProperty("thumb", server.getBaseUrl() + "static/img/popup90.png");
        JsonObject type = new JsonObject();
        type.addProperty("popUpType", 1);
        popup.add("lifeBannerType", type);
        server.getStore().add("life_banners", popup);
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskGuideDialog && dialog.isShowing());
    }

    @Test
    public void a7_aSharedLinkOpensTheNews() throws Exception {
        long id = server.getStore().list("news").get(0).get("news_id").getAsLong();
        ShareSkipActivity skip = launch(ShareSkipActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("valvaza://app/share?newsType=1&newsId=" + id + "&title=t")));
        Intent next = nextStarted(skip);
        assertNotNull(next);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void a8_theBottomTabsSwitchPages() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rlMine).performClick();
        settle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
