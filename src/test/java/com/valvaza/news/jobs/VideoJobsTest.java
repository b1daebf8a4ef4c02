package com.valvaza.news.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.list.fragment.NewsListFragment;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctvideo.activity.VideoLiveDetailActivity;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.fragment.VideoFragment;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoDetailActivity;
import com.valvaza.news.mvvm.module.video.VideoRecommendActivity;
import com.valvaza.news.video.adapter.VideoChannelPagerAdapter;
import com.valvaza.news.video.adapter.VideoNewsAdapter;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs E1-E6: the video tab, video and live details, the recommended feed, short videos. */
public class VideoJobsTest extends JobTest {

    private MainActivity main;

    /** Opens the app's Video tab (MainActivity's rlVideo) and, when asked, one of its channel tabs. */
    private View openVideoTab(int channelTab) throws InterruptedException {
        main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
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
    public void e1_browsesTheVideoChannelsAndPullsToRefresh() throws Exception {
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

    @Test
    public void e2_watchesAVideoWithItsDetails() throws Exception {
        View tab = openVideoTab(2);
        RecyclerView list = shown(tab, R.id.rv_video_news);
        tap(list, row(list, 0).findViewById(R.id.tv_video_title));
        Intent detail = nextStarted(main);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoDetailActivity screen = launch(VideoDetailActivity.class, detail);
        View content = screen.getHeaderView();
        assertEquals("Cat learns to open the door", ((TextView) content.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("Play on mobile data 4.1M", text(screen.findViewById(R.id.video_detail_player), R.id.tv_wifi_desc));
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
    public void e3_watchesALiveStream() throws Exception {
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
    public void e4_opensAVideoOfAHomeChannelInTheRecommendedFeed() throws Exception {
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
    public void e5_swipesThroughShortVideosWithoutRepeats() throws Exception {
        ShortVideoDetailActivity screen = openFirstShortVideo();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ShortVideo, ?> pages = (BaseQuickAdapter<ShortVideo, ?>) ((RecyclerView) screen.findViewById(R.id.rv_short_video)).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (ShortVideo video : pages.getData()) {
            ids.add(video.getNewsId());
        }
        assertEquals("[8003, 8002, 8001]", ids.toString());
    }

    @Test
    public void e6_likesFollowsAndCommentsOnAShortVideo() throws Exception {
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
    }
}
