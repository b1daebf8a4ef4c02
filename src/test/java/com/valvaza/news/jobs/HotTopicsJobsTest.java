/*
 * Drives the hot-topics screens end to end against a stub server. Each test launches an activity,
 * taps views, reads the intent the screen tried to start with nextStarted and launches it itself
 * to follow the navigation. It then checks adapter data, view text or the records the server
 * stored. Two helpers read the screens: lists gathers the topic list fragments and ids turns a
 * list's post ids into one bracketed string, so a single assertEquals checks both content and
 * order. Some tests wrap a server route, call the handler it replaced and edit the JSON rows it
 * returns, so one altered post reaches the screens. Video tests set a media info provider and
 * raise the surface callback by hand before settling.
 */
package com.valvaza.news.jobs;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctvideo.activity.VideoDetailActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.hottopics.HotTopicRankActivity;
import com.valvaza.news.mvvm.module.hottopics.HotTopicsFragment;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.hottopics.TopicListFragment;
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity;
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity;
import com.valvaza.newslite.R;
import com.valvaza.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Hot topics. */
public class HotTopicsJobsTest extends JobTest {

    /** The topic lists a screen holds, in their tabs' order. */
    private static List<TopicListFragment> lists(FragmentManager screen) {
        // Only fragments the manager currently holds are returned, so an index past the tabs
        // created so far throws IndexOutOfBoundsException.
        List<TopicListFragment> lists = new ArrayList<>();
        for (Fragment f : screen.getFragments()) {
            if (f instanceof TopicListFragment) {
                lists.add((TopicListFragment) f);
            }
        }
        return lists;
    }

    /** The ids of the posts a topic list shows. */
    private static String ids(TopicListFragment list) {
        // getView() is null until the fragment has created its view, so this must run after the
        // screen has been launched and settled.
        RecyclerView rows = list.getView().findViewById(R.id.rvTopicList);
        List<Long> ids = new ArrayList<>();
        // Each row is cast to TopicListEntity, so a row of any other type throws
        // ClassCastException; List.toString gives the "[7001, 7002]" form the assertions compare
        // against.
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            ids.add(((TopicListEntity) row).getId());
        }
        return ids.toString();
    }

    @Test
    public void browsesTheHotTopicsAndThePostsOfTheAuthorsFollowed() throws Exception {
        // the seeded user 1002 follows 1001 (Dara)
        PreferenceUtils.putNoClearInt(RuntimeEnvironment.getApplication(), "memberId", 1002);
        // Both values are written before MainActivity launches, so its screens start already
        // knowing this member.
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "nickname", "Sophea");
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The hot topics fragment only exists in the manager after this tab is tapped.
        tap(main.findViewById(R.id.rlLife));
        Fragment hotTab = null;
        // Keeps the last HotTopicsFragment in the list; if none is found, hotTab stays null and
        // the getView call below throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            hotTab = f instanceof HotTopicsFragment ? f : hotTab;
        }
        View hot = hotTab.getView();
        assertEquals(View.VISIBLE, hot.findViewById(R.id.llBanner).getVisibility());
        List<TopicListFragment> lists = lists(hotTab.getChildFragmentManager());
        // list type 1: the posts hottest first; type 2: newest first
        assertEquals("[7001, 7002, 7004, 7005, 7003]", ids(lists.get(0)));
        // Both tabs hold the same five posts in different orders, which shows that each list sorts
        // on its own.
        assertEquals("[7004, 7003, 7002, 7001, 7005]", ids(lists.get(1)));

        // Tab index 2 is the third tab; its list holds only two posts, the ones from authors this
        // member follows.
        tap(((TabLayout) hot.findViewById(R.id.xTabHotTopics)).getTabAt(2).view);
        assertEquals("[7003, 7001]", ids(lists.get(2)));
    }

    @Test
    public void seesTheHotTopicRankingAndOpensATopic() throws Exception {
        // Signs in first, so the ranking and the topic screens load as a signed-in user.
        InteractionJobsTest.login();
        HotTopicRankActivity activity = launch(HotTopicRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotTopicRankActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_topic_rank);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // heat = the sum of the topic's posts: festival 1300, food 650, traffic 350
        assertEquals(3, adapter.getData().size());
        // Row 0 holds the topic with the highest heat (1300), so the ranking runs from high to
        // low.
        assertEquals("#Water festival#", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rank_topic)).getText().toString());

        // Row 2 is the lowest-heat topic (350), and its intent carries topic_id 302.
        tap(list.getLayoutManager().findViewByPosition(2));
        // The started intent is only recorded, not run, so the test launches the next screen
        // itself on the following lines.
        Intent next = nextStarted(activity);
        assertEquals(TopicDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302L, next.getLongExtra("topic_id", 0));

        // Its video post plays in its row (a decoder that plays any address as a one-second video); at its end the
        // row offers Repost beside Replay, which opens the repost screen. (The user lets videos play on mobile data.)
        PreferenceUtils.putNoClearBoolean(RuntimeEnvironment.getApplication(), "isAutoVideoPlayWifi", true);
        TopicDetailListActivity topic = launch(TopicDetailListActivity.class, next);
        // Every source reports a duration of 1000 ms and no preparation delay, so playback reaches
        // its end quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // No real surface is ever created in the test, so the listener is called directly with a
        // 640x360 texture to let the player begin.
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        // Runs after the surface exists, so the video can finish before the row's end-of-play
        // controls are read.
        settle();
        View posts = lists(topic.getSupportFragmentManager()).get(0).getView();
        View player = posts.findViewById(R.id.video_player);
        assertEquals("Repost", text(player, R.id.tv_share_republish));
        tap(player.findViewById(R.id.tv_share_republish));
        Intent repost = nextStarted(topic);
        assertEquals(ForwardActivity.class.getName(), repost.getComponent().getClassName());
        ForwardActivity forward = launch(ForwardActivity.class, repost);
        ((EditText) forward.findViewById(R.id.editText)).setText("Avoid the bridge");
        tap(forward.findViewById(R.id.tvRelease));
        // The "forwards" collection holds what the repost screen sent; lastToast is the failure
        // message, so a failed release shows the toast the screen displayed.
        List<JsonObject> stored = server.getStore().list("forwards");
        assertEquals(lastToast(), 1, stored.size());
        // 7005 is the id of the video post whose row was reposted.
        assertEquals(7005, stored.get(0).get("objectId").getAsLong());
        assertEquals("Avoid the bridge", stored.get(0).get("remark").getAsString());

        // Its title opens the video news it stands for.
        tap((ViewGroup) posts.findViewById(R.id.rvTopicList), ((View) player.getParent().getParent()).findViewById(R.id.ttvContent));
        VideoDetailActivity video = launch(VideoDetailActivity.class, nextStarted(topic));
        assertEquals("Rush hour on the river bridge", text(video.getHeaderView(), R.id.tv_video_title));
    }

    @Test
    public void aFailedRankingOffersARetryThatLoadsIt() throws Exception {
        StubServer.Handler hotList = server.route("api/topic/hot_list", c -> {
            throw new StubServer.ApiError(0, "service down");
        });
        HotTopicRankActivity activity = launch(HotTopicRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotTopicRankActivity.class));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_topic_rank)).getAdapter();
        // After the failed load the adapter stays empty.
        assertEquals(0, adapter.getData().size());

        // The working handler must be back in place before the retry, or the retry would fail
        // again.
        server.route("api/topic/hot_list", hotList);
        ViewGroup container = activity.findViewById(R.id.ll_rank_container);
        View retry = null;
        // Picks the last visible child that is neither the list nor the StateView, which is the
        // retry page; if none matches, retry stays null.
        for (int i = 0; i < container.getChildCount(); i++) {
            View page = container.getChildAt(i);
            retry = page instanceof RecyclerView || page instanceof StateView || page.getVisibility() != View.VISIBLE ? retry : page;
        }
        tap(retry);
        assertEquals(3, adapter.getData().size());
    }

    @Test
    public void opensATopicAndPostsInIt() throws Exception {
        InteractionJobsTest.login();
        HotTopicRankActivity rank = launch(HotTopicRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotTopicRankActivity.class));
        RecyclerView ranking = rank.findViewById(R.id.rv_topic_rank);
        // Row 0 is the hottest topic, the one the publish screen names below.
        tap(ranking.getLayoutManager().findViewByPosition(0));
        TopicDetailListActivity topic = launch(TopicDetailListActivity.class, nextStarted(rank));
        assertEquals("[7001, 7002]", ids(lists(topic.getSupportFragmentManager()).get(0)));

        tap(topic.findViewById(R.id.ivRelease));
        // The release button shows a popup window rather than a new activity, so its menu is read
        // from the latest popup.
        PopupWindow release = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(release.getContentView().findViewById(R.id.rLayoutDynamic));
        PublishNewsFeedActivity publish = launch(PublishNewsFeedActivity.class, nextStarted(topic));
        EditText text = publish.findViewById(R.id.et_content);
        // The publish screen opens with the topic title between hash marks, followed by a space.
        assertEquals("#Water festival# ", text.getText().toString());
        text.append("Lanterns on the river tonight");
        tap(publish.findViewById(R.id.tv_send));

        JsonObject post = server.getStore().list("dynamics").get(0);
        // The stored post lists the topic title without its hash marks.
        assertEquals("Water festival", post.getAsJsonArray("topicTitleList").get(0).getAsString());
        // A fresh launch with a copy of the intent reloads the topic; its newest-first list now
        // starts with the new post, followed by 7002 and 7001.
        TopicDetailListActivity again = launch(TopicDetailListActivity.class, new Intent(topic.getIntent()));
        assertEquals("[" + post.get("id").getAsLong() + ", 7002, 7001]", ids(lists(again.getSupportFragmentManager()).get(1)));
    }

    @Test
    public void repostsARepostNamingEachEarlierReposterOnce() throws Exception {
        InteractionJobsTest.login();
        // The topic's video is listed as Sophea's repost of Sokha's repost of it.
        StubServer.Handler[] posts = new StubServer.Handler[1];
        posts[0] = server.route("api/topic/detail", c -> {
            // The replaced handler still builds the rows, and only the first row is then edited.
            JsonArray rows = (JsonArray) posts[0].handle(c);
            JsonObject video = rows.get(0).getAsJsonObject();
            video.addProperty("isForward", 1);
            video.addProperty("news_type", 5);
            video.addProperty("author", "Sophea");
            // The content holds the earlier repost's text after the "//@" marker.
            video.addProperty("content", "Take the ferry//@Sokha: Jammed again");
            JsonArray earlier = new JsonArray();
            earlier.add("Sokha");
            video.add("forwardMemberNickNameList", earlier);
            video.addProperty("originalNewsType", 3);
            video.addProperty("originalNewsAuthor", "Vanna");
            // The original-news fields reuse the row's own title, video path and covers, so the
            // original item can still be shown.
            video.add("originalNewsTitle", video.get("title"));
            video.add("originalVideoUrl", video.get("vedioPath"));
            video.add("originalNewsThumbs", video.get("thumbs"));
            return rows;
        });
        PreferenceUtils.putNoClearBoolean(RuntimeEnvironment.getApplication(), "isAutoVideoPlayWifi", true);
        TopicDetailListActivity topic = launch(TopicDetailListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicDetailListActivity.class).putExtra("topic_id", 302L).putExtra("topic_title", "#City traffic#"));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
        settle();

        View player = lists(topic.getSupportFragmentManager()).get(0).getView().findViewById(R.id.video_player);
        tap(player.findViewById(R.id.tv_share_republish));

        UserDynamicBean.DynamicListBean repost = (UserDynamicBean.DynamicListBean) nextStarted(topic).getSerializableExtra("dynamic_bean");
        // The list holds the row's author first and then the single earlier reposter, with that
        // name appearing once even though it also occurs in the content.
        assertEquals(Arrays.asList("Sophea", "Sokha"), repost.getForwardMemberNickNameList());
    }

    @Test
    public void seesAVideoPostThatCameWithoutCoverPictures() throws Exception {
        // The topic's video post comes with an empty list of cover pictures.
        StubServer.Handler[] posts = new StubServer.Handler[1];
        posts[0] = server.route("api/topic/detail", c -> {
            JsonArray rows = (JsonArray) posts[0].handle(c);
            // The cover list is replaced with an empty array, not removed.
            rows.get(0).getAsJsonObject().add("thumbs", new JsonArray());
            return rows;
        });
        TopicDetailListActivity topic = launch(TopicDetailListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicDetailListActivity.class).putExtra("topic_id", 302L).putExtra("topic_title", "#City traffic#"));

        View player = lists(topic.getSupportFragmentManager()).get(0).getView().findViewById(R.id.video_player);
        // The row still shows the video's title even though it has no cover pictures.
        assertEquals("Rush hour on the river bridge", text((View) player.getParent().getParent(), R.id.ttvContent));
    }
}
