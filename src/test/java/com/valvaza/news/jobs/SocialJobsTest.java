package com.valvaza.news.jobs;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;
import com.valvaza.news.mvvm.common.data.model.Message;
import com.valvaza.news.mvvm.module.notify.NotificationActivity;
import com.valvaza.news.mvvm.module.relationship.RelateshipRecommendActivity;
import com.valvaza.news.mvvm.module.relationship.RelationshipListActivity;
import com.valvaza.newslite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs J1-J6: user pages, following, relationship lists, notifications. */
public class SocialJobsTest extends JobTest {

    @Before
    public void openApp() {
        new VideoJobsTest().openApp();
    }

    /** Logs in as a seeded user the way UserSession.saveLoginInfo leaves the prefs. */
    private static void login(int memberId, String nickname) {
        PreferenceUtils.putNoClearInt(RuntimeEnvironment.getApplication(), "memberId", memberId);
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "nickname", nickname);
    }

    /** A user's page as the app opens it from an avatar (UserDynamicActivity2.launch). */
    private UserDynamicActivity2 userPage(int memberId) throws InterruptedException {
        android.app.Activity from = launch(androidx.fragment.app.FragmentActivity.class, new Intent());
        UserDynamicActivity2.launch(from, memberId, 0);
        return launch(UserDynamicActivity2.class, nextStarted(from));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<FollowRelation> rows(android.app.Activity screen, int id) {
        return ((BaseQuickAdapter<FollowRelation, ?>) ((RecyclerView) screen.findViewById(id)).getAdapter()).getData();
    }

    @Test
    public void j1_opensAUsersHomePage() throws Exception {
        login(1001, "Dara");
        UserDynamicActivity2 page = userPage(1002);
        assertTrue(text(page, R.id.tv_userName).startsWith("Sophea"));
        assertEquals("1", text(page, R.id.tv_follow_count));
        assertEquals("0", text(page, R.id.tv_fanse_count));
    }

    @Test
    public void j2_followsAndUnfollowsAUser() throws Exception {
        login(1001, "Dara");
        UserDynamicActivity2 page = userPage(1002);
        page.findViewById(R.id.fsb).performClick();
        settle();
        settle();
        assertTrue(server.getStore().follows.contains("m1001>1002"));
        page.findViewById(R.id.fsb).performClick();
        settle();
        settle();
        assertFalse(server.getStore().follows.contains("m1001>1002"));
    }

    @Test
    public void j3_seesAUsersFans() throws Exception {
        login(1002, "Sophea");
        UserDynamicActivity2 page = userPage(1001);
        page.findViewById(R.id.rl_fanse_count).performClick();
        Intent fans = nextStarted(page);
        assertEquals(RelationshipListActivity.class.getName(), fans.getComponent().getClassName());
        RelationshipListActivity list = launch(RelationshipListActivity.class, fans);
        assertEquals("Sophea", rows(list, R.id.rv_relationship_list).get(0).getNickName());
    }

    @Test
    public void j4_findsPeopleToFollow() throws Exception {
        login(1001, "Dara");
        android.app.Activity mine = launch(androidx.fragment.app.FragmentActivity.class, new Intent());
        RelationshipListActivity.Companion.start(mine, true, 1001);
        RelationshipListActivity list = launch(RelationshipListActivity.class, nextStarted(mine));
        list.findViewById(R.id.iv_add_follow).performClick();
        Intent recommend = nextStarted(list);
        assertEquals(RelateshipRecommendActivity.class.getName(), recommend.getComponent().getClassName());
        RelateshipRecommendActivity screen = launch(RelateshipRecommendActivity.class, recommend);
        assertEquals(1002, rows(screen, R.id.rv_recommend_relationship_list).get(0).getMemberId());
    }

    @Test
    public void j5_readsNotifications() throws Exception {
        login(1001, "Dara");
        android.app.Activity from = launch(androidx.fragment.app.FragmentActivity.class, new Intent());
        NotificationActivity.Companion.launch(from, true);
        NotificationActivity screen = launch(NotificationActivity.class, nextStarted(from));
        @SuppressWarnings("unchecked")
        java.util.List<Message> messages = ((BaseQuickAdapter<Message, ?>) ((RecyclerView) screen.findViewById(R.id.rv_message)).getAdapter()).getData();
        assertEquals(2, messages.size());
        assertEquals("Sophea", messages.get(1).getAction_nick_name());
    }
}
