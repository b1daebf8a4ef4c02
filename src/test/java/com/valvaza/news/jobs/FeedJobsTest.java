package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.base.adapter.NewsListAdapter2;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.list.fragment.HomeFragment;
import com.valvaza.news.mctnews.list.fragment.NewsListFragment;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.newslite.R;

import org.junit.Before;
import org.litepal.LitePal;
import com.valvaza.news.mctdb.ChannelRecord;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.wbtech.ums.DeviceInfo;
import com.valvaza.news.mvvm.module.news.NewsFollowFragment;
import com.valvaza.news.mvvm.module.news.RecommendDynamicActivity;
import com.valvaza.news.mvvm.module.news.dynamic.RecommendDynamicAdapter;
import com.valvaza.news.mvvm.module.news.entity.RecommendDynamicListEntity;
import com.valvaza.news.mvvm.module.news.dynamic.FollowChannelListAdapter;
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity;
import android.webkit.WebView;
import com.valvaza.news.mctnews.list.fragment.H5AdFragment;
import org.robolectric.Robolectric;
import android.widget.GridView;
import com.valvaza.news.mctchannel.activity.ChannelActivity;
import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctchannel.service.UpdateChannelService;
import com.valvaza.news.mvvm.module.news.NewsMoreMenuDialog;
import com.valvaza.news.mvvm.module.news.dynamic.NewsMoreMenuAdapter;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.StreamSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1-B9: the news feed of the Home tab, in MainActivity as the app starts it (a tall screen shows whole channel lists). */
@Config(qualifiers = "w360dp-h1600dp")
public class FeedJobsTest extends JobTest {
    /** The third channel of the seed's "my" channels: World (channel 3). */
    private static final int WORLD = 2;

    private MainActivity main;

    /** The session the splash gets from home/open_app before MainActivity opens. */
    @Before
    public void openApp() {
        WelcomeBean welcome = ApiClient.getInstance().getApiService().getWelcome(ApiSession.registrationId, ApiSession.deviceType,
                DeviceInfo.getResolution(), "YOUR_APP_ID", "YOUR_APP_KEY", "Valvaza", "android").blockingFirst().getResult();
        ApiSession.saveUuidAndToken(RuntimeEnvironment.getApplication(), welcome.getUuid(), welcome.getToken());
    }

    private HomeFragment home() throws InterruptedException {
        if (main == null) {
            main = launch(MainActivity.class, new Intent());
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no Home tab");
    }

    /** Adds a channel to the user's channels on the server, after the seeded three (tab 3). */
    private JsonObject addMyChannel(int id, String name) {
        JsonObject channel = server.getStore().list("channels").get(1).deepCopy();
        channel.addProperty("channel_id", id);
        channel.addProperty("name", name);
        channel.addProperty("sort_order", 4);
        server.getStore().add("channels", channel);
        return channel;
    }

    /** Taps a channel tab of the Home tab and returns its page once loaded. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openChannel(int position) throws InterruptedException {
        HomeFragment home = home();
        ((XColorTrackTabLayout) home.getView().findViewById(R.id.tabLayout)).getTabView(position).performClick();
        settle();
        return (T) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private static NewsListAdapter2 adapter(NewsListFragment page) {
        return (NewsListAdapter2) ((RecyclerView) page.getView().findViewById(R.id.rv_news)).getAdapter();
    }

    private static List<String> titles(NewsListFragment page) {
        List<String> titles = new ArrayList<>();
        for (ChannelListBean3_5 item : adapter(page).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /** The row shown for a news of the page. */
    private static View row(NewsListFragment page, long newsId) {
        NewsListAdapter2 adapter = adapter(page);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getNews_id() == newsId) {
                RecyclerView list = page.getView().findViewById(R.id.rv_news);
                return list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView;
            }
        }
        throw new AssertionError("news " + newsId + " not listed");
    }

    @Test
    public void b1_readsTheNewsListOfAChannel() throws Exception {
        NewsListFragment world = openChannel(WORLD);

        assertEquals(Arrays.asList("Water festival in pictures", "Rainy season starts early this year"), titles(world));
    }

    @Test
    public void b2_pullToRefreshShowsNewlyPublishedNews() throws Exception {
        NewsListFragment world = openChannel(WORLD);
        JsonObject fresh = server.getStore().news(5003).deepCopy();
        fresh.addProperty("news_id", 5100);
        fresh.addProperty("title", "Storm reaches the coast");
        fresh.addProperty("release_timestamp", System.currentTimeMillis() / 1000);
        server.getStore().add("news", fresh);

        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) world.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        settle();

        assertEquals("Storm reaches the coast", titles(world).get(0));
    }

    @Test
    public void b7_likesANewsInTheList() throws Exception {
        server.getStore().news(5003).addProperty("cover_type", 1);
        NewsListFragment world = openChannel(WORLD);

        row(world, 5003).findViewById(R.id.rlPraise).performClick();
        settle();

        assertTrue(server.getStore().praises.stream().anyMatch(key -> key.endsWith("/5003")));
        assertTrue(adapter(world).getData().get(1).isIs_praise());
    }

    @Test
    public void b8_opensAnArticleFromTheList() throws Exception {
        NewsListFragment world = openChannel(WORLD);

        row(world, 5003).performClick();
        settle();

        Intent next = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void b8_opensARecommendedDynamicWithTheOthersBelowIt() throws Exception {
        for (long id = 1; id <= 2; id++) {
            JsonObject post = new JsonObject();
            post.addProperty("id", id);
            post.addProperty("member_id", 1001);
            post.addProperty("create_time", id);
            post.addProperty("description", "post " + id);
            server.getStore().add("dynamics", post);
        }
        // As NewsListFragment starts it for a dynamic item (type 7) of the feed.
        RecommendDynamicActivity screen = launch(RecommendDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendDynamicActivity.class).putExtra("recommend_dynamic_id", 2L));
        settle();
        RecommendDynamicAdapter rows = (RecommendDynamicAdapter) ((RecyclerView) screen.findViewById(R.id.rvRecommendDynamic)).getAdapter();
        assertEquals("[post 2, post 1]", rows.getData().stream().map(RecommendDynamicListEntity::getContent).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void b3_addsAChannelToTheHomeTabs() throws Exception {
        home().getView().findViewById(R.id.iv_channel).performClick();
        ChannelActivity channels = launch(ChannelActivity.class, nextStarted(main));
        GridView others = channels.findViewById(R.id.gv_other_channel);
        String added = String.valueOf(((ChannelBean) others.getAdapter().getItem(0)).getChannel_id());

        others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
        channels.onBackPressed();
        Intent upload = shadowOf(channels).getNextStartedService();
        Robolectric.buildService(UpdateChannelService.class, upload).create().startCommand(0, 1);
        settle();

        List<JsonObject> choices = server.getStore().list("channel_choices");
        assertTrue(StreamSupport.stream(choices.get(choices.size() - 1).getAsJsonArray("channels").spliterator(), false).anyMatch(
                ch -> ch.getAsJsonObject().get("channel_id").getAsString().equals(added) && ch.getAsJsonObject().get("operation").getAsInt() == 1));
    }

    @Test
    public void b4_readsThePostsOfFollowedMembersInTheFollowChannel() throws Exception {
        addMyChannel(204, "Follow");
        server.getStore().follows.add("u" + ApiSession.uuid + ">1002");

        NewsFollowFragment page = openChannel(3);

        RecyclerView list = page.getView().findViewById(R.id.rvFollow);
        List<String> titles = new ArrayList<>();
        boolean friendsCard = false;
        for (Object row : ((FollowChannelListAdapter) list.getAdapter()).getData()) {
            if (((FollowChannelListEntity) row).isRecommendFriendData()) {
                friendsCard = true;
            } else {
                titles.add(((FollowChannelListEntity) row).getTitle());
            }
        }
        assertEquals(Arrays.asList("Thousands run the city half marathon", "Cat learns to open the door",
                "Water festival in pictures", "Rainy season starts early this year"), titles);
        assertTrue(friendsCard);
    }

    @Test
    public void b5_opensTheWebPageOfAWebChannel() throws Exception {
        JsonObject web = addMyChannel(6, "Weather");
        web.addProperty("channel_type", 1);
        web.addProperty("link", server.getBaseUrl() + "h5/weather");

        H5AdFragment page = openChannel(3);

        WebView view = page.getView().findViewById(R.id.webView_content);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(server.getBaseUrl() + "h5/weather?lan="));
    }

    @Test
    public void b6_marksANewsNotInteresting() throws Exception {
        NewsListFragment world = openChannel(WORLD);
        row(world, 5003).findViewById(R.id.ivDelete).performClick();
        settle();
        NewsMoreMenuDialog menu = (NewsMoreMenuDialog) world.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsMoreMenuDialog).findFirst().get();

        tapMenuItem(menu, 3);
        tapMenuItem(menu, 5);

        assertTrue(server.getStore().list("dislikes").stream().anyMatch(d -> d.get("news_id").getAsLong() == 5003));
        assertFalse(titles(world).contains("Rainy season starts early this year"));
    }

    @Test
    public void homeOffersRetryWhenTheChannelsCannotBeLoaded() throws Exception {
        server.route("api/user/get_my_channel_list", c -> {
            throw new IllegalStateException("server down");
        });
        LitePal.deleteAll(ChannelRecord.class); // a first start: no channels stored yet

        HomeFragment home = home();

        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_head).getVisibility());
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty());
    }

    /** Taps the first row of the news menu whose icon type is the given one. */
    private static void tapMenuItem(NewsMoreMenuDialog menu, int iconType) throws InterruptedException {
        RecyclerView rows = menu.getView().findViewById(R.id.rv_news_more_menu);
        NewsMoreMenuAdapter adapter = (NewsMoreMenuAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getIconType() == iconType || iconType == 5 && adapter.getData().get(i).getIconType() == 7) {
                rows.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no menu row of type " + iconType);
    }
}
