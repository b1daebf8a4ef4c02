package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mvvm.common.data.model.Topic;
import com.valvaza.news.mvvm.module.hottopics.HotTopicRankActivity;
import com.valvaza.news.mvvm.module.hottopics.HotTopicsFragment;
import com.valvaza.news.mvvm.module.hottopics.TopicDetailListActivity;
import com.valvaza.news.mvvm.module.hottopics.TopicListFragment;
import com.valvaza.news.mvvm.module.hottopics.adapter.HotTopicRankAdapter;
import com.valvaza.news.mvvm.module.hottopics.entity.TopicListEntity;
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity;
import com.valvaza.newslite.R;
import com.valvaza.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1-F3 of jobs.md §4 F: hot topics. */
public class HotTopicsJobsTest extends JobTest {

    @Test
    public void f1_browsesTheHotTopics() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.rlLife).performClick();
        settle();
        HotTopicsFragment hot = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            hot = f instanceof HotTopicsFragment ? (HotTopicsFragment) f : hot;
        }
        List<TopicListFragment> lists = new ArrayList<>();
        for (Fragment f : hot.getChildFragmentManager().getFragments()) {
            if (f instanceof TopicListFragment) {
                lists.add((TopicListFragment) f);
            }
        }
        assertEquals(3, lists.size());
        // list type 1: the posts hottest first; type 2: newest first
        assertEquals("[7001, 7002, 7004, 7003]", ids(lists.get(0)));
        assertEquals("[7004, 7003, 7002, 7001]", ids(lists.get(1)));
        assertEquals(View.VISIBLE, hot.getView().findViewById(R.id.llBanner).getVisibility());
    }

    @Test
    public void f2_seesTheHotTopicRankingAndOpensATopic() throws Exception {
        HotTopicRankActivity activity = launch(HotTopicRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotTopicRankActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_topic_rank);
        HotTopicRankAdapter adapter = (HotTopicRankAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        // heat = the sum of the topic's posts: festival 1300, food 650, traffic 150
        assertEquals(301L, adapter.getData().get(0).getId());
        assertEquals(303L, adapter.getData().get(1).getId());

        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent next = nextStarted(activity);
        assertEquals(TopicDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301L, next.getLongExtra("topic_id", 0));
    }

    @Test
    public void f2_aFailedRankingOffersARetryThatLoadsIt() throws Exception {
        StubServer.Handler hotList = server.route("api/topic/hot_list", c -> {
            throw new StubServer.ApiError(0, "service down");
        });
        HotTopicRankActivity activity = launch(HotTopicRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotTopicRankActivity.class));
        HotTopicRankAdapter adapter = (HotTopicRankAdapter) ((RecyclerView) activity.findViewById(R.id.rv_topic_rank)).getAdapter();
        assertEquals(0, adapter.getData().size());

        server.route("api/topic/hot_list", hotList);
        ViewGroup container = activity.findViewById(R.id.ll_rank_container);
        View retry = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View page = container.getChildAt(i);
            retry = page instanceof RecyclerView || page instanceof StateView ? retry : page;
        }
        retry.performClick();
        settle();
        assertEquals(3, adapter.getData().size());
    }

    @Test
    public void f3_opensATopicAndPostsInIt() throws Exception {
        // as a topic chip or the ranking opens it (TopicDetailListActivity.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailListActivity.class)
                .putExtra("topic_id", 301L).putExtra("topic_title", "#Water festival#");
        TopicDetailListActivity activity = launch(TopicDetailListActivity.class, intent);
        List<TopicListFragment> tabs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicListFragment) {
                tabs.add((TopicListFragment) f);
            }
        }
        assertEquals("[7001, 7002]", ids(tabs.get(0)));
        assertEquals("[7002, 7001]", ids(tabs.get(1)));

        activity.findViewById(R.id.ivRelease).performClick();
        PopupWindow release = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        release.getContentView().findViewById(R.id.rLayoutDynamic).performClick();
        Intent publish = nextStarted(activity);
        assertEquals(PublishNewsFeedActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(301L, ((Topic) publish.getParcelableExtra("topic_json")).getId());
    }

    /** The ids of the posts a topic list shows. */
    private static String ids(TopicListFragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.rvTopicList);
        List<Long> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            ids.add(((TopicListEntity) row).getId());
        }
        return ids.toString();
    }
}
