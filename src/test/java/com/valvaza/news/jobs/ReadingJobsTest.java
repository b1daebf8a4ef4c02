/*
 * Drives the app's reading screens under Robolectric against the stub server inherited from
 * JobTest, then checks both what the screens show and what the server's store recorded. Most tests
 * build an intent the way the app would and launch it. They let queued work settle, then tap views
 * and read the next started intent or the latest dialog. The detail tests share pageLoaded, which
 * reports the page as finished, and shownTexts, which gathers the visible text under a view. The
 * gallery tests page a ViewPager and, when logIn has written the member prefs first, check the
 * read reward.
 */
package com.valvaza.news.jobs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.ValvazaApplication;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailGalleryActivity;
import com.valvaza.news.mctnews.detail.widget.ReadNewsSuccessDialog;
import com.valvaza.news.mctnews.gallery.activity.GalleryCommentActivity;
import com.valvaza.news.mctnews.gallery.activity.NewsGalleryActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctnews.utils.GuidePopManager;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.news.OuterChainActivity;
import com.valvaza.newslite.R;
import com.valvaza.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading content (a tall screen shows an article with its comments). */
@Config(qualifiers = "w360dp-h1600dp")
public class ReadingJobsTest extends JobTest {

    /** As NewsRouter opens an article of a list (NewsDetailActivity.startDetail). */
    private static Intent detailIntent(long newsId) {
        // Only the article id varies between calls; the channel, news type, title, empty pageUrl
        // and source are the same fixed values every time.
        return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("detail_id", newsId).putExtra("channel_id", "2").putExtra("news_type", 1)
                .putExtra("title", "New bridge opens across the river").putExtra("pageUrl", "").putExtra("source", 1);
    }

    /**
     * Opens article 5001 with no size chosen, so the page address begins with the stub's article
     * path and font_size=1; after Large is chosen, setsTheReadingFontSizeForArticles expects 3 in
     * that place.
     */
    @Test
    public void readsAnArticleAndItsComments() throws Exception {
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent(5001));
        String url = pageLoaded(activity);
        assertTrue(url, url.startsWith(server.getBaseUrl() + "article/5001?font_size=1&"));
        // shownTexts walks the whole comment list, so the headline, the other articles' titles and
        // the comment texts all count, as long as each TextView is on screen; the tall class-level
        // screen keeps them laid out.
        List<String> shown = shownTexts(activity.findViewById(R.id.rv_comment));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "New bridge opens across the river", "Night market moves to the riverside", "Sophea", "Finally!", "That is all for now")));
        // The open must have reached the backend: the store's click_count for 5001 is read after
        // the page has loaded.
        assertEquals(121, server.getStore().news(5001).get("click_count").getAsInt());

        RecyclerView related = activity.findViewById(R.id.rvRelevant);
        // Tapping the first related row's title starts another detail for article 5002; only that
        // intent's extra is read, and the activity is not launched.
        tap(related, related.getChildAt(0).findViewById(R.id.tvTitle));
        assertEquals(5002, nextStarted(activity).getLongExtra("detail_id", 0));
    }

    @Test
    public void anArticleAsksForItsCommentsInItsOwnOrder() throws Exception {
        // Handlers may run off the test thread, so the requests are recorded in a thread-safe
        // list.
        List<String> orders = new CopyOnWriteArrayList<>();
        // The one-element array lets the lambda refer to the handler that route returns, which
        // only exists after the lambda is built. Each call records its order_type and then passes
        // the request to that handler.
        StubServer.Handler[] reviews = new StubServer.Handler[1];
        reviews[0] = server.route("api/action/get_review_list", c -> {
            orders.add(c.param("none", "order_type"));
            return reviews[0].handle(c);
        });
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent(5001));
        pageLoaded(activity);
        assertTrue(shownTexts(activity.findViewById(R.id.rv_comment)).contains("Finally!"));
        // The set collapses repeated requests, so any number of list loads pass as long as each
        // asked with order_type 2. No request at all gives an empty set and fails.
        assertEquals(Collections.singleton("2"), new HashSet<>(orders));
    }

    /** Closed, the article gives back the audio focus it took (the music of another app plays on). */
    @Test
    public void givesTheAudioBackWhenTheArticleCloses() throws Exception {
        // Built with an ActivityController rather than launch, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<NewsDetailActivity> article = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent(5001)).setup();
        settle();
        AudioManager audio = (AudioManager) article.get().getSystemService(Context.AUDIO_SERVICE);
        article.pause().stop().destroy();
        // The activity itself is the focus listener, so after destroy the last abandoned listener
        // must be that same instance.
        assertEquals(article.get(), shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    /** The reader thumbs the article down for a reason; the backend keeps it. */
    @Test
    public void dislikesAnArticleForAReason() throws Exception {
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent(5001));
        pageLoaded(activity);
        tap(activity.findViewById(R.id.iv_dislike));
        // The reasons sheet is the latest dialog shown; the second reason's text is tv_2, which
        // sits inside the ll_2 row that the tap selects.
        android.app.Dialog reasons = ShadowDialog.getLatestDialog();
        assertEquals("Repeated, seen it already", text(reasons.getWindow().getDecorView(), R.id.tv_2));
        tap(reasons.findViewById(R.id.ll_2));
        // Selecting a reason turns its text select_red before the choice is completed.
        assertEquals(AppUtils.getColor2(R.color.select_red), ((TextView) reasons.findViewById(R.id.tv_2)).getCurrentTextColor());
        tap(reasons.findViewById(R.id.tv_complete));

        // tv_complete sends the choice; the store keeps it in the dislikes list with nolike_types
        // "2", matching the second row chosen.
        JsonObject dislike = server.getStore().list("dislikes").get(0);
        assertEquals(5001, dislike.get("news_id").getAsLong());
        assertEquals("2", dislike.get("nolike_types").getAsString());
    }

    /** A reader who saw the other guides of the detail today gets the like guide over the article on the first scroll. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFirstScrollShowsTheLikeGuideOverTheArticle() throws Exception {
        // This method's qualifiers replace the class's tall screen with a 640dp one. The guide
        // list is loaded, and the guides numbered 4098 and 4099 are marked as shown before the
        // article opens, so that the like guide is the one left to show.
        Context app = RuntimeEnvironment.getApplication();
        GuidePopManager.getInstance().getVideoDetailGuides(app);
        GuidePopManager.getInstance().markGuideShown(app, 4098, true, "guide_pop_video_detail");
        GuidePopManager.getInstance().markGuideShown(app, 4099, true, "guide_pop_video_detail");
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent(5001));
        pageLoaded(activity);

        ((RecyclerView) activity.findViewById(R.id.rv_comment)).scrollBy(0, 10);

        // The guide is looked for under the detail's content root, the same view that holds the
        // WebView. It must appear there as a visible TextView with the like_guide string.
        List<String> shown = shownTexts(activity.getStateErrorView());
        assertTrue(shown.toString(), shown.contains(AppUtils.getString2(R.string.like_guide)));
    }

    /** The article's page finishes loading, as a device's WebView reports it (Robolectric's doesn't); returns its address. */
    static String pageLoaded(NewsDetailActivity activity) throws InterruptedException {
        // Robolectric's WebView never calls back by itself, so the registered client's
        // onPageFinished is invoked with the last loaded address. settle then runs what that
        // callback queued.
        WebView web = activity.getStateErrorView().findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        settle();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The texts shown under a view. */
    private static List<String> shownTexts(View view) {
        // Depth-first over children in order. ViewGroups are always descended, but a leaf TextView
        // counts only if isShown, which also needs every ancestor visible and attached. Other
        // views add nothing, and the texts keep the tree's order.
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void readsAPictureGallery() throws Exception {
        // Gallery 5004 opens on the first of three pictures, so the counter reads "1 / 3" and the
        // big description belongs to the first picture. Moving the pager to index 1 and settling
        // updates both to the second picture.
        NewsGalleryActivity activity = launch(NewsGalleryActivity.class, galleryIntent(5004));
        TextView count = activity.findViewById(R.id.tvCount);
        assertEquals("1 / 3", count.getText().toString());
        assertEquals("The boat race", ((TextView) activity.findViewById(R.id.tvDescriptionBig)).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        assertEquals("2 / 3", count.getText().toString());
        assertEquals("Lights at night", ((TextView) activity.findViewById(R.id.tvDescriptionBig)).getText().toString());

        // The bottom bar's comment icon opens the gallery's comments; back returns to the list, which
        // marked the session active when the main screen came up.
        tap(activity.findViewById(R.id.fl_comment_icon));
        // The comment screen is only started, not launched; its news_id must carry the gallery's
        // id.
        Intent comments = nextStarted(activity);
        assertEquals(GalleryCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(5004, comments.getLongExtra("news_id", 0));
        ValvazaApplication.Companion.getInstance().setSessionActive(true);
        tap(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readsAnOutsideLinkArticleFromTheListAndKeepsIt() throws Exception {
        // The main list opens from an empty intent. Tapping position 2 of rv_news starts
        // OuterChainActivity, and the test then launches that started intent.
        MainActivity main = launch(MainActivity.class, new Intent());
        RecyclerView list = main.findViewById(R.id.rv_news);
        tap(list.findViewHolderForAdapterPosition(2).itemView); // "Phone prices fall as new models arrive", a page of another site

        OuterChainActivity activity = launch(OuterChainActivity.class, nextStarted(main));
        // An exact match, so the outside page loads from the stub's article path with no font_size
        // query, unlike the in-app detail.
        assertEquals(server.getBaseUrl() + "article/5007", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(activity.findViewById(R.id.flFavorite));
        assertTrue(activity.findViewById(R.id.ivFavorite).isSelected());
        // Favoriting records exactly one entry in the store, keyed by an address that ends in the
        // article id.
        assertEquals(1, server.getStore().favorites.size());
        assertTrue(server.getStore().favorites.iterator().next().endsWith("/5007"));
    }

    @Test
    public void viewsArticleImagesFullScreenAndSavesOne() throws Exception {
        NewsDetailActivity article = launch(NewsDetailActivity.class, detailIntent(5001));
        // The image URLs point at the stub's static folder. onImageClick gets the tapped URL, its
        // index 1 and all three URLs joined by ';', so the full-screen view opens on the second of
        // three and shows "2 / 3".
        String img = server.getBaseUrl() + "static/img/";
        // the article page's script calls androidInterface.onImageClick on a tap
        article.onImageClick(img + "b.png", 1, img + "a.png;" + img + "b.png;" + img + "c.png");
        Intent full = nextStarted(article);
        assertEquals(NewsDetailGalleryActivity.class.getName(), full.getComponent().getClassName());

        // Granted before the gallery launches, so the save below runs with write access to
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsDetailGalleryActivity gallery = launch(NewsDetailGalleryActivity.class, full);
        assertEquals("2 / 3", ((TextView) gallery.findViewById(R.id.tv_position)).getText().toString());
        tap(gallery.findViewById(R.id.tv_save));
        // The loop keeps the last media-scanner broadcast sent so far, and its data path names the
        // saved file, which must not be empty. If no such broadcast was sent, scan stays null and
        // the test ends with an exception.
        Intent scan = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scan = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) ? i : scan;
        }
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void setsTheReadingFontSizeForArticles() throws Exception {
        SystemSettingActivity settings = launch(SystemSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        // The font size dialog is a list; tapping item 2, the third entry, saves font_size 3 in
        // the store's user settings.
        tap(settings.findViewById(R.id.fontSize));
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(sizes.getListView(), 2); // "Large"
        assertEquals(3, server.getStore().list("user_settings").get(0).get("font_size").getAsInt());

        // A detail opened afterwards passes the chosen size in its page query. The URL is checked
        // straight after launch, without pageLoaded.
        NewsDetailActivity article = launch(NewsDetailActivity.class, detailIntent(5001));
        WebView web = article.getStateErrorView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?font_size=3&"));
    }

    @Test
    public void earnsCoinsForReadingAGallery() throws Exception {
        // Rewards need a signed-in member, so logIn writes the prefs before launch; with them, the
        // read progress view is visible.
        logIn();
        NewsGalleryActivity activity = launch(NewsGalleryActivity.class, galleryIntent(5004));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.read_progress_view).getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Paging to index 1 and then 2 reaches the last of the gallery's three pictures. That must
        // earn exactly one reward for 5004. settle runs twice before the store and the latest
        // dialog are checked.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        settle();
        settle();
        List<JsonObject> rewards = server.getStore().list("read_rewards");
        assertEquals(1, rewards.size());
        assertEquals(5004, rewards.get(0).get("news_id").getAsLong());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadNewsSuccessDialog);
        // The success dialog's coin text must equal the coins the store recorded, read as a
        // string.
        assertEquals(rewards.get(0).get("coins").getAsString(), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvCoins));
    }

    @Test
    public void guestsEarnNoCoinsForReading() throws Exception {
        // The same paging as in the coin test but without logIn: the progress view is gone and no
        // reward reaches the store.
        NewsGalleryActivity activity = launch(NewsGalleryActivity.class, galleryIntent(5004));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.read_progress_view).getVisibility());
        assertTrue(server.getStore().list("read_rewards").isEmpty());
    }

    /** As a sign-in leaves the member in the no-clear prefs. */
    private static void logIn() {
        // Writes member, nickname and memberId to the prefs that are kept when others are cleared;
        // the values are fixed test data.
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putNoClearString(app, "member", "85510000001");
        PreferenceUtils.putNoClearString(app, "nickname", "Dara");
        PreferenceUtils.putNoClearInt(app, "memberId", 1001);
    }

    /** As NewsRouter opens a gallery of a list (NewsGalleryActivity.launchWithChannel). */
    private static Intent galleryIntent(long newsId) {
        // Only the news id varies; channel 3 and source 1 are fixed.
        return new Intent(RuntimeEnvironment.getApplication(), NewsGalleryActivity.class)
                .putExtra("news_id", newsId).putExtra("channel_id", "3").putExtra("source", 1);
    }
}
