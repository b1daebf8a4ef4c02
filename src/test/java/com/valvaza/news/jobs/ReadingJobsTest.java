package com.valvaza.news.jobs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctnews.gallery.activity.NewsGalleryActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1-C6 of jobs.md §4 C: reading content. */
public class ReadingJobsTest extends JobTest {

    /** As NewsRouter opens an article of a list (NewsDetailActivity.startDetail). */
    private static Intent detailIntent(long newsId) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("detail_id", newsId).putExtra("channel_id", "2").putExtra("news_type", 1)
                .putExtra("title", "").putExtra("pageUrl", "").putExtra("source", 1);
    }

    @Test
    public void c1_readsAnArticle() throws Exception {
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent(5001));
        WebView web = activity.getStateErrorView().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "article/5001?font_size=1&"));
        RecyclerView related = activity.getStateErrorView().findViewById(R.id.rvRelevant);
        assertEquals(1, related.getAdapter().getItemCount());
        assertEquals(121, server.getStore().news(5001).get("click_count").getAsInt());
    }

    @Test
    public void c2_readsAPictureGallery() throws Exception {
        NewsGalleryActivity activity = launch(NewsGalleryActivity.class, galleryIntent(5004));
        TextView count = activity.findViewById(R.id.tvCount);
        assertEquals("1 / 3", count.getText().toString());
        assertEquals("The boat race", ((TextView) activity.findViewById(R.id.tvDescriptionBig)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        assertEquals("2 / 3", count.getText().toString());
        assertEquals("Lights at night", ((TextView) activity.findViewById(R.id.tvDescriptionBig)).getText().toString());
    }

    @Test
    public void c3_readsAnOutsideLinkArticleAndKeepsIt() throws Exception {
        String url = server.getBaseUrl() + "article/5007";
        // as NewsListFragment opens a news with a source link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OuterChainActivity.class)
                .putExtra("outer_chain_url", url).putExtra("outer_chain_target_id", 5007L)
                .putExtra("outer_chain_target_type", 1).putExtra("outer_chain_news_id", 5007L)
                .putExtra("outer_chain_title", "Phone prices fall").putExtra("outer_chain_source", 1);
        OuterChainActivity activity = launch(OuterChainActivity.class, intent);
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        tap(activity.findViewById(R.id.flFavorite));
        settle();
        assertTrue(activity.findViewById(R.id.ivFavorite).isSelected());
        assertEquals(1, server.getStore().favorites.size());
        assertTrue(server.getStore().favorites.iterator().next().endsWith("/5007"));
    }

    @Test
    public void c4_viewsArticleImagesFullScreenAndSavesOne() throws Exception {
        NewsDetailActivity article = launch(NewsDetailActivity.class, detailIntent(5001));
        String img = server.getBaseUrl() + "static/img/";
        // the article page's script calls androidInterface.onImageClick on a tap
        article.onImageClick(img + "b.png", 1, img + "a.png;" + img + "b.png;" + img + "c.png");
        Intent full = nextStarted(article);
        assertEquals(NewsDetailGalleryActivity.class.getName(), full.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsDetailGalleryActivity gallery = launch(NewsDetailGalleryActivity.class, full);
        assertEquals("2 / 3", ((TextView) gallery.findViewById(R.id.tv_position)).getText().toString());
        tap(gallery.findViewById(R.id.tv_save));
        settle();
        Intent scan = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scan = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) ? i : scan;
        }
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void c5_setsTheReadingFontSizeForArticles() throws Exception {
        SystemSettingActivity settings = launch(SystemSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        settings.findViewById(R.id.fontSize).performClick();
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        sizes.getListView().performItemClick(null, 2, 2); // "Large"
        settle();
        assertEquals(3, server.getStore().list("user_settings").get(0).get("font_size").getAsInt());

        NewsDetailActivity article = launch(NewsDetailActivity.class, detailIntent(5001));
        WebView web = article.getStateErrorView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?font_size=3&"));
    }

    @Test
    public void c6_earnsCoinsForReadingAGallery() throws Exception {
        logIn();
        NewsGalleryActivity activity = launch(NewsGalleryActivity.class, galleryIntent(5004));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_progress_view).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        settle();
        settle();
        List<JsonObject> rewards = server.getStore().list("read_rewards");
        assertEquals(1, rewards.size());
        assertEquals(5004, rewards.get(0).get("news_id").getAsLong());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadNewsSuccessDialog);
    }

    @Test
    public void c6_guestsEarnNoCoinsForReading() throws Exception {
        NewsGalleryActivity activity = launch(NewsGalleryActivity.class, galleryIntent(5004));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.read_progress_view).getVisibility());
        assertTrue(server.getStore().list("read_rewards").isEmpty());
    }

    /** A tap on a control that acts on touch (ViewClickTouchListener), in a fresh process: no tap within the last second. */
    /** As a sign-in leaves the member in the no-clear prefs. */
    private static void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putNoClearString(app, "member", "85510000001");
        PreferenceUtils.putNoClearString(app, "nickname", "Dara");
        PreferenceUtils.putNoClearInt(app, "memberId", 1001);
    }

    /** As NewsRouter opens a gallery of a list (NewsGalleryActivity.launchWithChannel). */
    private static Intent galleryIntent(long newsId) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsGalleryActivity.class)
                .putExtra("news_id", newsId).putExtra("channel_id", "3").putExtra("source", 1);
    }
}
