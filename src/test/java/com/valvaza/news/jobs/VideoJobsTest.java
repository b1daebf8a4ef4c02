package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.list.fragment.NewsListFragment;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctvideo.activity.VideoLiveDetailActivity;
import com.valvaza.news.mctvideo.entity.VideoDetail;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.fragment.VideoFragment;
import com.valvaza.news.mctvideo.widget.NewsVideoJZVideoPlayer;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoDetailActivity;
import com.valvaza.news.mvvm.module.video.VideoRecommendActivity;
import com.valvaza.news.mvvm.module.video.recommend.VideoRecommendAdapter;
import com.valvaza.news.video.adapter.VideoChannelPagerAdapter;
import com.valvaza.news.video.adapter.VideoNewsAdapter;
import com.valvaza.newslite.R;
import com.valvaza.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab, video and live details, the recommended feed, short videos. */
public class VideoJobsTest extends JobTest {

    private MainActivity main;
    private ActivityController<MainActivity> mainScreen;

    /** Opens the app's Video tab (MainActivity's rlVideo) and, when asked, one of its channel tabs. */
    private View openVideoTab(int channelTab) throws InterruptedException {
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = mainScreen.get();
        settle();
        tap(main.findViewById(R.id.rlVideo));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof VideoFragment ? f.getView() : tab;
        }
        tap(((TabLayout) tab.findViewById(R.id.tab_channel)).getTabAt(channelTab).view);
        render(main);
        return tab;
    }

    /** Draws the screen as a display does frame by frame, which runs the pagers' scroll animations. */
    static void render(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** A view of the channel page shown. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(View tab, int id) {
        ViewPager pager = tab.findViewById(R.id.vp_content);
        return (V) ((VideoChannelPagerAdapter) pager.getAdapter()).getCurrentFragment().getView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger dragging the list down from its top, as a pull to refresh. */
    private static void pull(View list) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 12; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x, 370, 0));
        settle();
    }

    @Test
    public void browsesTheVideoChannelsAndPullsToRefresh() throws Exception {
        View tab = openVideoTab(1);
        TabLayout tabs = tab.findViewById(R.id.tab_channel);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals("[Short videos, Hot videos, Funny, Live]", titles.toString());
        RecyclerView list = shown(tab, R.id.rv_video_news);
        assertEquals("Highlights of the final match", ((TextView) row(list, 0).findViewById(R.id.tv_video_title)).getText().toString());
        assertNoVideoTwice(list);

        // A pull brings the video released meanwhile on top, with the row where the refreshed videos end under it.
        server.getStore().add("news", video(7110, "Goal of the week"));
        pull((View) list.getParent());
        render(main);
        TextView tip = (TextView) ((ViewGroup) shown(tab, R.id.tip_view)).getChildAt(0);
        assertTrue(tip.getText().toString(), tip.getText().toString().endsWith("new items"));
        assertEquals("Goal of the week", ((TextView) row(list, 0).findViewById(R.id.tv_video_title)).getText().toString());
        assertNoVideoTwice(list);

        // A tap on that row refreshes again.
        server.getStore().add("news", video(7111, "Save of the month"));
        tap(list, row(list, 1));
        render(main);
        assertEquals("Save of the month", ((TextView) row(list, 0).findViewById(R.id.tv_video_title)).getText().toString());
        assertNoVideoTwice(list);

        // Scrolled to its end, the list loads the channel's older videos under the others; the channel's tab tapped again
        // brings none of them again.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        render(main);
        List<VideoNews> rows = ((VideoNewsAdapter) list.getAdapter()).getData();
        assertEquals("The oldest goal of the club on film", rows.get(rows.size() - 1).getTitle());
        assertNoVideoTwice(list);
        tap(tabs.getTabAt(1).view);
        render(main);
        assertEquals("Save of the month", ((TextView) row(list, 0).findViewById(R.id.tv_video_title)).getText().toString());
        assertNoVideoTwice(list);
    }

    /** A video of the Hot videos channel released after the others. */
    private JsonObject video(long id, String title) {
        JsonObject fresh = server.getStore().news(5005).deepCopy();
        fresh.addProperty("news_id", id);
        fresh.addProperty("title", title);
        fresh.addProperty("release_timestamp", 1800000000L + id);
        return fresh;
    }

    /** Each video of the list in one row only (the refresh marker and ads aside). */
    private static void assertNoVideoTwice(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (VideoNews video : ((VideoNewsAdapter) list.getAdapter()).getData()) {
            if (video.getItemType() == VideoNews.VIDEO_NEWS) {
                ids.add(video.getNews_id());
            }
        }
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
    }

    /**
     * What a device gives the player and Robolectric does not: a decoder that plays any address as a ten-minute video
     * and tells when it draws the first frame, and the surface of the player's TextureView (handed over when drawn).
     */
    private static void play() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(600000, 0);
            video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        settle();
    }

    /** Opens the player's quality menu (a tap on the video shows the controls) and picks a quality: the address the player loads. */
    private static String pickQuality(JZVideoPlayerStandard player, String name) throws InterruptedException {
        // The controls and their menu hide 2.5 s of wall-clock time after they show: a slow machine takes longer than a user.
        player.cancelDismissControlViewTimer();
        settle();
        if (!player.clarity.isShown()) {
            tap(player.textureViewContainer);
            player.cancelDismissControlViewTimer();
        }
        tap(player.clarity);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                tap(menu.getChildAt(i));
            }
        }
        return JZMediaManager.getCurrentDataSource().toString();
    }

    @Test
    public void watchesAVideoWithItsDetails() throws Exception {
        View tab = openVideoTab(2);
        RecyclerView list = shown(tab, R.id.rv_video_news);
        tap(list, row(list, 0).findViewById(R.id.tv_video_title));
        Intent detail = nextStarted(main);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoDetailActivity screen = launch(VideoDetailActivity.class, detail);
        View content = screen.getHeaderView();
        assertEquals("Cat learns to open the door", ((TextView) content.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("Play on mobile data 9.6M", text(screen.findViewById(R.id.video_detail_player), R.id.tv_wifi_desc));

        // Played full screen, the quality control opens the video's qualities; the player loads the one picked.
        NewsVideoJZVideoPlayer player = screen.findViewById(R.id.video_detail_player);
        play();
        tap(player.textureViewContainer);
        tap(player.fullscreenButton);
        JZVideoPlayerStandard full = screen.findViewById(R.id.jz_fullscreen_id);
        assertEquals(server.getBaseUrl() + "static/video/cat.mp4", pickQuality(full, "SD"));
        assertEquals(server.getBaseUrl() + "static/video/cat_hd.mp4", pickQuality(full, "HD"));
        screen.onBackPressed();

        RecyclerView related = content.findViewById(R.id.rv_recommend_video);
        assertTrue(related.getAdapter().getItemCount() >= 1);

        TextView dislike = content.findViewById(R.id.tv_dislike_count);
        // Its art says Dislike / Disliked: no second word beside it.
        assertEquals("", dislike.getText().toString());
        tap(dislike);
        assertTrue(dislike.isSelected());
        assertTrue(server.getStore().praises.stream().anyMatch(key -> key.endsWith("/tread/5006")));

        // Opened again, the video keeps the dislike on, with its count.
        screen.onBackPressed();
        tap(list, row(list, 0).findViewById(R.id.tv_video_title));
        dislike = launch(VideoDetailActivity.class, nextStarted(main)).getHeaderView().findViewById(R.id.tv_dislike_count);
        assertTrue(dislike.isSelected());
        assertEquals(1, dislike.getTag());
    }

    @Test
    public void watchesALiveStream() throws Exception {
        View tab = openVideoTab(3);
        RecyclerView list = shown(tab, R.id.rv_video_news);
        int position = 0;
        while (!"Evening news live".equals(((TextView) row(list, position).findViewById(R.id.tv_video_title)).getText().toString().trim())) {
            position++;
        }
        tap(list, row(list, position).findViewById(R.id.tv_video_title));
        Intent detail = nextStarted(main);
        assertEquals(VideoLiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoLiveDetailActivity screen = launch(VideoLiveDetailActivity.class, detail);
        assertEquals("Evening news live", ((TextView) screen.getContentView().findViewById(R.id.tv_video_title)).getText().toString());
    }

    @Test
    public void theLiveListTakesAClosedVideosCountsAfterTheLiveOpenedFromItHasEnded() throws Exception {
        JsonObject late = server.getStore().list("lives").get(0).deepCopy();
        late.addProperty("id", 7003);
        late.addProperty("title", "Night match live");
        server.getStore().add("lives", late);
        View tab = openVideoTab(3);
        RecyclerView list = shown(tab, R.id.rv_video_news);
        // The third live opened and left; it then ends and drops out of the live list: back at the top, a pull
        // shows the two others.
        list.scrollToPosition(2);
        render(main);
        tap(list, row(list, 2).findViewById(R.id.tv_video_title));
        launch(VideoLiveDetailActivity.class, nextStarted(main)).onBackPressed();
        server.getStore().remove("lives", live -> live.get("id").getAsLong() == 7003);
        list.scrollToPosition(0);
        render(main);
        pull((View) list.getParent());
        assertEquals(2, ((VideoNewsAdapter) list.getAdapter()).getData().size());

        // A Funny video watched and closed: its screen sends its counts to every video list, and none fails on them
        // (EventBus logs a list's exception and goes on).
        tap(((TabLayout) tab.findViewById(R.id.tab_channel)).getTabAt(2).view);
        render(main);
        RecyclerView funny = shown(tab, R.id.rv_video_news);
        tap(funny, row(funny, 0).findViewById(R.id.tv_video_title));
        ActivityController<VideoDetailActivity> video = Robolectric.buildActivity(VideoDetailActivity.class, nextStarted(main)).setup();
        settle();
        video.get().onBackPressed();
        video.pause().stop().destroy();
        settle();
        assertEquals("[]", ShadowLog.getLogsForTag("EventBus").stream().filter(log -> log.type == Log.ERROR)
                .map(log -> log.msg.split("\n\tat ")[0]).collect(Collectors.toList()).toString());
    }

    @Test
    public void theLiveListAsksForItsLiveStatusAgainWhenTheAppComesBack() throws Exception {
        AtomicInteger polls = new AtomicInteger();
        StubServer.Handler[] status = new StubServer.Handler[1];
        status[0] = server.route("api/live/status", c -> {
            polls.incrementAndGet();
            return status[0].handle(c);
        });
        openVideoTab(3);
        assertTrue("the live list never asked for its live status", polls.get() > 0);

        // The user leaves the app and comes back to the same list.
        mainScreen.pause();
        settle();
        int whileAway = polls.get();
        mainScreen.resume().postResume();
        settle();
        assertTrue("no live status asked for after the return", polls.get() > whileAway);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void opensAVideoOfAHomeChannelInTheRecommendedFeed() throws Exception {
        FragmentActivity host = launch(FragmentActivity.class, new Intent());
        NewsListFragment channel = NewsListFragment.newInstance(83, "Watch", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channel).commitNow();
        settle();
        RecyclerView list = channel.getView().findViewById(R.id.rv_news);
        tap(list, row(list, 0).findViewById(R.id.tv_title));

        Intent next = nextStarted(host);
        assertEquals(VideoRecommendActivity.class.getName(), next.getComponent().getClassName());
        VideoRecommendActivity screen = launch(VideoRecommendActivity.class, next);
        render(screen);
        RecyclerView feed = screen.findViewById(R.id.rv_video_recommend);
        assertEquals("Morning market in two minutes", ((TextView) feed.findViewById(R.id.tv_video_title)).getText().toString());
        assertTrue(((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() >= 3);

        // The next row, scrolled up, shows its duration beside the player's mute icon, not under it (on a 360dp screen
        // the player fills its frame).
        feed.scrollBy(0, row(feed, 1).getTop());
        Rect duration = new Rect();
        Rect mute = new Rect();
        row(feed, 1).findViewById(R.id.tv_duration).getGlobalVisibleRect(duration);
        row(feed, 1).findViewById(R.id.btn_sound_quiet).getGlobalVisibleRect(mute);
        assertFalse(duration + " " + mute, Rect.intersects(duration, mute));

        // Left out through its ✕ and a reason (a first tap on a row that is not playing plays it), that video does not
        // come back when the page opens again.
        long left = ((VideoRecommendAdapter) feed.getAdapter()).getData().get(1).getNews_id();
        tap(feed, row(feed, 1).findViewById(R.id.ib_close));
        tap(feed, row(feed, 1).findViewById(R.id.ib_close));
        Dialog reasons = ShadowDialog.getLatestDialog();
        tap(reasons.findViewById(R.id.ll_1));
        tap(reasons.findViewById(R.id.tv_complete));
        screen.onBackPressed();
        tap(list, row(list, 0).findViewById(R.id.tv_title));
        feed = launch(VideoRecommendActivity.class, nextStarted(host)).findViewById(R.id.rv_video_recommend);
        List<Long> ids = new ArrayList<>();
        for (VideoDetail.RelatedVideoListBean video : ((VideoRecommendAdapter) feed.getAdapter()).getData()) {
            ids.add(video.getNews_id());
        }
        assertTrue(ids.toString(), ids.size() >= 3 && !ids.contains(left));
    }

    /** Opens the first short video of the Video tab's short-video grid. */
    private ShortVideoDetailActivity openFirstShortVideo() throws Exception {
        View tab = openVideoTab(0);
        RecyclerView grid = tab.findViewById(R.id.rv_short_video_list);
        assertEquals("Rain on the river", ((TextView) row(grid, 0).findViewById(R.id.tv_video_title)).getText().toString());
        tap(row(grid, 0));
        Intent detail = nextStarted(main);
        assertEquals(ShortVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        return launch(ShortVideoDetailActivity.class, detail);
    }

    @Test
    public void swipesThroughShortVideosWithoutRepeats() throws Exception {
        ShortVideoDetailActivity screen = openFirstShortVideo();
        RecyclerView list = screen.findViewById(R.id.rv_short_video);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ShortVideo, ?> pages = (BaseQuickAdapter<ShortVideo, ?>) list.getAdapter();
        // Scrolled past the last video to the load-more row, three times: the list has ended, with no video twice.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(pages.getItemCount() - 1);
            render(screen);
        }
        List<Long> ids = new ArrayList<>();
        for (ShortVideo video : pages.getData()) {
            ids.add(video.getNewsId());
        }
        assertEquals("[8003, 8002, 8001]", ids.toString());
        assertTrue("no end row", endRowShown(list));
        // It opens with no search bar; the magnifier opens it, with the back icon, which closes it; one back press leaves.
        View search = screen.findViewById(R.id.cl_search);
        assertFalse("the search bar was open", search.isShown());
        tap(screen.findViewById(R.id.iv_search_short_video));
        ImageView back = screen.findViewById(R.id.ic_arrow);
        assertTrue("the back control shows no icon", back.getDrawable() != null);
        View action = screen.findViewById(R.id.iv_search_short_video_action);
        assertEquals("the field's icon is not centred", search.getHeight() / 2, action.getTop() + action.getHeight() / 2);
        tap(back);
        assertFalse("the search bar stayed open", search.isShown());
        screen.onBackPressed();
        assertTrue("one back press did not leave", screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void listsEachShortVideoOnceAfterARefreshAndANewStart() throws Exception {
        View tab = openVideoTab(0);
        RecyclerView grid = tab.findViewById(R.id.rv_short_video_list);
        assertEquals("[8003, 8002, 8001]", shortVideosListed(tab, false).toString());
        // Pulled to refresh (nothing new: the rows stay), then scrolled to the end row.
        pull((View) grid.getParent());
        assertEquals("[8003, 8002, 8001]", shortVideosListed(tab, true).toString());

        // Thirteen short videos, more than a page of the feed; the app left (back twice) and started again.
        for (long id = 8101; id <= 8110; id++) {
            JsonObject more = server.getStore().list("short_videos").get(0).deepCopy();
            more.addProperty("newsId", id);
            more.addProperty("releaseTime", 1600000000L + id);
            server.getStore().add("short_videos", more);
        }
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        com.valvaza.news.mctapi.ApiSession.syncWithServer();
        // The new start's first page comes late, as on a slow network, after the cached rows show.
        StubServer.Handler[] feed = new StubServer.Handler[1];
        feed[0] = server.route("api/small_video/get_video_list", c -> {
            Object page = feed[0].handle(c);
            Thread.sleep(((JsonArray) page).size() == 10 ? 500 : 0);
            return page;
        });
        List<Long> ids = shortVideosListed(openVideoTab(0), true);
        assertEquals(ids.toString(), 13, new HashSet<>(ids).size());
        assertEquals(ids.toString(), 13, ids.size());
    }

    /**
     * The short videos the shown Short videos tab lists, with no empty or retry view over them; when asked, scrolled
     * until the list shows its end row.
     */
    @SuppressWarnings("unchecked")
    private List<Long> shortVideosListed(View tab, boolean toTheEnd) throws InterruptedException {
        RecyclerView grid = tab.findViewById(R.id.rv_short_video_list);
        BaseQuickAdapter<ShortVideo, ?> adapter = (BaseQuickAdapter<ShortVideo, ?>) grid.getAdapter();
        for (int i = 0; toTheEnd && !endRowShown(grid); i++) {
            assertTrue("no end row", i < 5);
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            render(main);
        }
        ViewGroup container = (ViewGroup) grid.getParent().getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            assertTrue(child.toString(), !child.isShown() || child.getId() == R.id.refreshLayout || child.getId() == R.id.tip_view);
        }
        List<Long> ids = new ArrayList<>();
        for (ShortVideo video : adapter.getData()) {
            ids.add(video.getNewsId());
        }
        return ids;
    }

    private static boolean endRowShown(RecyclerView grid) {
        View last = row(grid, grid.getAdapter().getItemCount() - 1);
        View end = last == null ? null : last.findViewById(R.id.load_more_load_end_view);
        return end != null && end.isShown();
    }

    @Test
    public void showsTheDoubleTapGuideOnTheSecondShortVideoOpened() throws Exception {
        View tab = openVideoTab(0);
        RecyclerView grid = tab.findViewById(R.id.rv_short_video_list);
        tap(row(grid, 0));
        ShortVideoDetailActivity first = launch(ShortVideoDetailActivity.class, nextStarted(main));
        swipeUp(first.findViewById(R.id.rv_short_video));
        render(first);
        first.onBackPressed();
        // The first swipe marked the scroll guide seen: the next short video opened shows the double-tap guide.
        tap(row(grid, 1));
        ShortVideoDetailActivity second = launch(ShortVideoDetailActivity.class, nextStarted(main));
        DialogFragment guide = (DialogFragment) second.getSupportFragmentManager().findFragmentByTag("ShortVideoGuideDialogFragment");
        assertTrue("no guide", guide != null && guide.getDialog().isShowing());
        assertEquals("Double-tap to like", text(guide.getView(), R.id.tv_guild_tip));
        tap(guide.getView());
        assertFalse("the guide stayed", guide.isAdded());
        RecyclerView pages = second.findViewById(R.id.rv_short_video);
        View page = row(pages, ((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertTrue("no video", page.findViewById(R.id.short_video).isShown());
        assertEquals(8002L, ((ShortVideo) ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getItem(pages.getChildAdapterPosition(page))).getNewsId());
    }

    /** A finger swiping the list up, from low on it to high. */
    private static void swipeUp(View list) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, from - i * from / 16, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, from * 3 / 8, 0));
        settle();
    }

    @Test
    public void likesFollowsAndCommentsOnAShortVideo() throws Exception {
        InteractionJobsTest.login();
        ShortVideoDetailActivity screen = openFirstShortVideo();
        View page = row(screen.findViewById(R.id.rv_short_video), 0);

        tap(page.findViewById(R.id.iv_like_count));
        assertEquals("8", ((TextView) page.findViewById(R.id.tv_like_count)).getText().toString());
        assertTrue(server.getStore().praises.contains("m1001/8003"));
        tap(page.findViewById(R.id.fsb));
        assertTrue(server.getStore().follows.contains("m1001>1002"));

        tap(page.findViewById(R.id.tv_comment));
        Intent editor = nextStarted(screen);
        assertEquals(CommentPopEmojiActivity.class.getName(), editor.getComponent().getClassName());
        CommentPopEmojiActivity write = launch(CommentPopEmojiActivity.class, editor);
        ((EditText) write.findViewById(R.id.et_comment_input)).setText("Lovely rain");
        tap(write.findViewById(R.id.tv_comment_push));
        JsonObject comment = server.getStore().list("sv_reviews").get(server.getStore().list("sv_reviews").size() - 1);
        assertEquals("Lovely rain", comment.get("review_content").getAsString());
        assertEquals(8003, comment.get("news_id").getAsLong());

        // Her own short video deleted from her page's Short videos tab: its ✕, then the sheet's Delete.
        tap(main.findViewById(R.id.rlMine));
        while (nextStarted(main) != null) {
            // started at start-up, not by the job
        }
        tap(main.findViewById(R.id.ivUser));
        UserDynamicActivity2 own = launch(UserDynamicActivity2.class, nextStarted(main));
        tap(((ViewGroup) ((ViewGroup) own.findViewById(R.id.tab_user_dynamic)).getChildAt(0)).getChildAt(3));
        RecyclerView shorts = SocialJobsTest.shownList(own);
        tap(shorts, row(shorts, 0).findViewById(R.id.ibtn_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertTrue(((BaseQuickAdapter<?, ?>) shorts.getAdapter()).getData().isEmpty());
        assertTrue(server.getStore().list("short_videos").stream().noneMatch(v -> v.get("newsId").getAsLong() == 8002));
    }
}
