package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.wbtech.ums.DeviceInfo;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctvideo.activity.VideoLiveDetailActivity;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.mctvideo.fragment.VideoFragment;
import com.valvaza.news.mctvideo.fragment.VideoListFragment;
import com.valvaza.news.video.adapter.VideoChannelPagerAdapter;
import com.valvaza.newslite.R;

import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoDetailActivity;
import com.valvaza.news.mvvm.module.shortvideo.ShortVideoListFragment3;
import com.valvaza.news.mvvm.module.video.VideoRecommendActivity;
import com.valvaza.news.mctvideo.entity.VideoDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs E1-E6: the video tab, video and live details, short videos. */
public class VideoJobsTest extends JobTest {

    private FragmentActivity host;

    /** The session the splash gets from home/open_app (uuid and token, which the requests carry). */
    @Before
    public void openApp() {
        WelcomeBean welcome = ApiClient.getInstance().getApiService().getWelcome(ApiSession.registrationId, ApiSession.deviceType,
                DeviceInfo.getResolution(), "YOUR_APP_ID", "YOUR_APP_KEY", "Valvaza", "android").blockingFirst().getResult();
        ApiSession.saveUuidAndToken(RuntimeEnvironment.getApplication(), welcome.getUuid(), welcome.getToken());
    }

    private <F extends Fragment> F show(F fragment) throws InterruptedException {
        host = launch(FragmentActivity.class, new Intent());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Object, ?> rows(Fragment list, int id) {
        return (BaseQuickAdapter<Object, ?>) ((RecyclerView) list.getView().findViewById(id)).getAdapter();
    }

    /** Lays a list out on a phone-sized screen, binding the rows it shows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Taps a row as the user does: the list's item click listener. */
    private static void tapRow(Fragment list, int id, int position) {
        RecyclerView view = list.getView().findViewById(id);
        layOut(view);
        BaseQuickAdapter<Object, ?> adapter = rows(list, id);
        adapter.getOnItemClickListener().onItemClick(adapter, view.getLayoutManager().findViewByPosition(position), position);
    }

    @Test
    public void e1_browsesTheVideoChannelsAndTheirLists() throws Exception {
        VideoFragment tab = show(new VideoFragment());
        ViewPager pager = tab.getView().findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        Fragment list = ((VideoChannelPagerAdapter) pager.getAdapter()).getCurrentFragment();
        assertEquals("Highlights of the final match", ((VideoNews) rows(list, R.id.rv_video_news).getData().get(0)).getTitle());
    }

    @Test
    public void e2_watchesAVideoWithItsDetails() throws Exception {
        VideoListFragment list = show(VideoListFragment.newInstance(102, "Funny", 0));
        tapRow(list, R.id.rv_video_news, 0);
        Intent detail = nextStarted(host);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoDetailActivity screen = launch(VideoDetailActivity.class, detail);
        View content = screen.getHeaderView();
        assertEquals("Cat learns to open the door", ((TextView) content.findViewById(R.id.tv_video_title)).getText().toString());
        RecyclerView related = content.findViewById(R.id.rv_recommend_video);
        assertEquals(1, related.getAdapter().getItemCount());
    }

    @Test
    public void e3_watchesALiveStream() throws Exception {
        VideoListFragment list = show(VideoListFragment.newInstance(82, "Live", 0));
        int row = 0;
        while (!"Evening news live".equals(((VideoNews) rows(list, R.id.rv_video_news).getData().get(row)).getTitle().trim())) {
            row++;
        }
        tapRow(list, R.id.rv_video_news, row);
        Intent detail = nextStarted(host);
        assertEquals(VideoLiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoLiveDetailActivity screen = launch(VideoLiveDetailActivity.class, detail);
        View content = screen.getContentView();
        assertEquals("Evening news live", ((TextView) content.findViewById(R.id.tv_video_title)).getText().toString());
    }

    /** Opens the first short video of the video tab's short-video grid. */
    private ShortVideoDetailActivity openFirstShortVideo() throws Exception {
        ShortVideoListFragment3 grid = show(ShortVideoListFragment3.Companion.becomeFragment(true));
        assertEquals("Rain on the river", ((ShortVideo) rows(grid, R.id.rv_short_video_list).getData().get(0)).getTitle());
        tapRow(grid, R.id.rv_short_video_list, 0);
        Intent detail = nextStarted(host);
        assertEquals(ShortVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        return launch(ShortVideoDetailActivity.class, detail);
    }

    @Test
    public void e5_swipesThroughShortVideos() throws Exception {
        ShortVideoDetailActivity screen = openFirstShortVideo();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ShortVideo, ?> pages = (BaseQuickAdapter<ShortVideo, ?>) ((RecyclerView) screen.findViewById(R.id.rv_short_video)).getAdapter();
        assertEquals("Rain on the river", pages.getData().get(0).getTitle());
        assertTrue(pages.getData().size() >= 3);
    }

    @Test
    public void e6_followsTheAuthorOfAShortVideo() throws Exception {
        PreferenceUtils.putNoClearInt(RuntimeEnvironment.getApplication(), "memberId", 1001);
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "nickname", "Dara");
        ShortVideoDetailActivity screen = openFirstShortVideo();
        RecyclerView pages = screen.findViewById(R.id.rv_short_video);
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.fsb).performClick();
        settle();
        assertTrue(server.getStore().follows.contains("m1001>1002"));
    }

    @Test
    public void e4_watchesAVideoWithItsRecommendedFeed() throws Exception {
        host = launch(FragmentActivity.class, new Intent());
        VideoRecommendActivity.Companion.start(host, 5005L, null, "Sport Desk", "Highlights of the final match", null,
                null, "12.5M", null, 95, 1001L, 0, 0, "101");
        VideoRecommendActivity screen = launch(VideoRecommendActivity.class, nextStarted(host));
        RecyclerView list = screen.findViewById(R.id.rv_video_recommend);
        layOut(list);
        settle();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<VideoDetail.RelatedVideoListBean, ?> feed = (BaseQuickAdapter<VideoDetail.RelatedVideoListBean, ?>) list.getAdapter();
        boolean recommended = false;
        for (VideoDetail.RelatedVideoListBean video : feed.getData()) {
            recommended |= video.getNews_id() == 5006L;
        }
        assertTrue(recommended);
    }
}
