/*
 * Checks the social screens (user pages, follows, relationship lists, notifications and unread
 * badges) by driving real activities under Robolectric against the stub server's store. Before
 * each test, openApp puts a session for one fixed UUID in the store and sets ApiSession.uuid to
 * it. login then ties a member to that UUID on the server side and saves the matching login bean
 * in UserSession on the app side. Screens are reached through helpers that either drain start-up
 * intents or use the app's own launch call. Lists are read from their BaseQuickAdapter data, and
 * badges from the text a canvas recorded.
 */
package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.model.UserDynamicBean;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.common.data.model.FollowRelation;
import com.valvaza.news.mvvm.common.data.model.Message;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mvvm.common.widget.FollowStateButton;
import com.valvaza.news.mvvm.module.notify.NotificationActivity;
import com.valvaza.news.mvvm.module.relationship.RelateshipRecommendActivity;
import com.valvaza.news.mvvm.module.relationship.RelationshipListActivity;
import com.valvaza.newslite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User pages, following, relationship lists, notifications, unread badges. */
public class SocialJobsTest extends JobTest {

    /**
     * Used as the key for both the store's sessions and logins maps and as ApiSession.uuid, so all
     * of them share this one value.
     */
    private static final String UUID = "0123456789abcdef0123456789abcdef";

    @Before
    public void openApp() {
        // Runs before every test: the session token is stored under the UUID, and the static
        // ApiSession.uuid is set to that same key.
        server.getStore().sessions.put(UUID, "TOKEN");
        ApiSession.uuid = UUID;
    }

    /** A member logged in on this device, as a login leaves it on both sides. */
    private void login(int memberId) {
        // The store's logins map the UUID to the member. The app's side is filled only if the
        // users list holds that member_id; Gson then builds a LoginResultBean, copying user_name
        // to member_name and nick_name to real_name. With no matching user, only the server knows
        // of the login.
        server.getStore().logins.put(UUID, memberId);
        for (JsonObject user : server.getStore().list("users")) {
            if (user.get("member_id").getAsInt() == memberId) {
                JsonObject bean = new JsonObject();
                bean.addProperty("member_id", memberId);
                bean.addProperty("member_name", user.get("user_name").getAsString());
                bean.addProperty("real_name", user.get("nick_name").getAsString());
                UserSession.saveLoginInfo(new Gson().fromJson(bean, LoginResultBean.class));
            }
        }
    }

    /** The main screen on the given tab, with what it started at start-up left behind. */
    private MainActivity main(int tab) throws InterruptedException {
        // Starts the main screen and taps the given tab. It then drains every intent started so
        // far, so a test's next nextStarted call returns only what the test's own taps start.
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main.findViewById(tab));
        while (nextStarted(main) != null) {
            // started at start-up, not by the job
        }
        return main;
    }

    /** A user's page as the app opens it from an avatar (UserDynamicActivity2.launch). */
    private UserDynamicActivity2 userPage(int memberId) throws InterruptedException {
        // A bare FragmentActivity serves as the caller, so the app's own launch method builds the
        // intent; that started intent is then launched as the page.
        Activity from = launch(androidx.fragment.app.FragmentActivity.class, new Intent());
        UserDynamicActivity2.launch(from, memberId, 0);
        return launch(UserDynamicActivity2.class, nextStarted(from));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View list) {
        // The unchecked cast lets each caller name the row type. A wrong T fails only when an
        // element is used, not here, while a list without a BaseQuickAdapter fails the cast at
        // once.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** The page of the user page's tab that is on screen. */
    private static View shownTab(UserDynamicActivity2 page) {
        ViewPager pager = page.findViewById(R.id.vp_dynamic_content);
        // A frame drawn, as a device draws them: the pager's page change scrolls as it draws.
        View screen = page.getWindow().getDecorView();
        // The bitmap matches the decor view's size. Only the drawing pass matters; its pixels are
        // thrown away.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The list of the user page's tab that is on screen. */
    static RecyclerView shownList(UserDynamicActivity2 page) {
        // Fails unless the list found is visible and has some part on screen, so a list from an
        // off-screen tab cannot pass. A tab with no RecyclerView gives null and fails with an
        // exception.
        RecyclerView list = list(shownTab(page));
        assertTrue(list.isShown() && list.getGlobalVisibleRect(new Rect()));
        return list;
    }

    private static RecyclerView list(View root) {
        // Depth-first: checks the root itself first, then each child in order, and returns the
        // first RecyclerView met, or null when the tree holds none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** On a tall screen, where the page shows its first post whole. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void opensMyPageWithMyDynamicsAndArticles() throws Exception {
        // Seeds one post by member 1001 created now. The page must list it first, ahead of that
        // member's topic post.
        login(1001);
        JsonObject post = new JsonObject();
        post.addProperty("id", 1);
        post.addProperty("member_id", 1001);
        post.addProperty("description", "Fishing at dawn");
        post.addProperty("create_time", System.currentTimeMillis());
        server.getStore().add("dynamics", post);
        MainActivity main = main(R.id.rlMine);
        // The avatar on the Mine tab starts the member's own page.
        tap(main.findViewById(R.id.ivUser));
        UserDynamicActivity2 page = launch(UserDynamicActivity2.class, nextStarted(main));
        assertTrue(page.findViewById(R.id.tv_userName).isShown());
        assertEquals("Dara", text(page, R.id.tv_userName));
        assertEquals("1", text(page, R.id.tv_fanse_count));
        RecyclerView posts = shownList(page);
        List<UserDynamicBean.DynamicListBean> dynamics = rows(posts);
        assertEquals("Fishing at dawn", dynamics.get(0).getDynamic_content());
        assertEquals("The bus lane on the main road opens on Monday.", dynamics.get(1).getDynamic_content()); // his topic post
        // Its like (the row's like cell) goes to the post and counts on the row.
        View row = posts.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) posts.getAdapter()).getHeaderLayoutCount()).itemView;
        tap(posts, row.findViewById(R.id.rlPraise));
        // The store records the praise as "m1001/1" for member 1001 and post 1. The count the row
        // shows is the second child of the like cell.
        assertTrue(server.getStore().praises.contains("m1001/1"));
        assertEquals("1", ((TextView) ((ViewGroup) row.findViewById(R.id.lvPraise)).getChildAt(1)).getText().toString());
        // Its ✕ opens the delete sheet, whose Delete takes the post off the page.
        tap(posts, row.findViewById(R.id.ibtn_delete));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Delete Cancel", text(sheet, R.id.tv_delete) + " " + text(sheet, R.id.tv_cancel));
        tap(sheet.findViewById(R.id.tv_delete));
        // After Delete, the first dynamic is the topic post, so the seeded post is gone from the
        // page's rows.
        assertEquals("The bus lane on the main road opens on Monday.", dynamics.get(0).getDynamic_content());

        // The tab strip's first child holds the tab views. Children 1, 2 and 3 open the articles,
        // videos and short videos tabs, and each of these is checked through shownList.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_user_dynamic)).getChildAt(0);
        tap(tabs.getChildAt(1));
        RecyclerView articleList = shownList(page);
        List<ChannelListBean> articles = rows(articleList);
        // Articles come newest first, so the seeded bridge article is last and the row at position
        // 0 is the newest.
        assertEquals("New bridge opens across the river", articles.get(articles.size() - 1).getTitle());
        // The newest article deleted through the sheet: the list that comes back leaves it out.
        String newest = articles.get(0).getTitle();
        tap(articleList, articleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // rows is read again after the delete, because the list is filled anew from the backend's
        // reply.
        assertFalse(this.<ChannelListBean>rows(articleList).stream().anyMatch(a -> a.getTitle().equals(newest)));

        tap(tabs.getChildAt(2));
        RecyclerView videos = shownList(page);
        // The video tab is checked through its first child view's text, not through its adapter
        // data.
        assertEquals("Highlights of the final match", text(videos.getChildAt(0), R.id.ttvContent));
        tap(tabs.getChildAt(3));
        List<ShortVideo> shorts = rows(shownList(page)); // listed once, though the list asks for more after it
        assertEquals("[Street food in one minute]", shorts.stream().map(ShortVideo::getTitle).collect(Collectors.toList()).toString());
        // The deleted post is not listed when the page opens again.
        assertEquals("The bus lane on the main road opens on Monday.", this.<UserDynamicBean.DynamicListBean>rows(shownList(userPage(1001))).get(0).getDynamic_content());
    }

    @Test
    public void followsAndUnfollowsAUserAndTheFansCountFollows() throws Exception {
        // Member 1001 views 1002's page. Follow adds "m1001>1002", a fresh page then shows one
        // fan, and a follow tap on another fresh page removes the relation again.
        login(1001);
        UserDynamicActivity2 page = userPage(1002);
        assertEquals("0", text(page, R.id.tv_fanse_count));
        tap(page.findViewById(R.id.fsb));
        assertTrue(server.getStore().follows.contains("m1001>1002"));
        page.finish();
        assertEquals("1", text(userPage(1002), R.id.tv_fanse_count));
        tap(userPage(1002).findViewById(R.id.fsb));
        assertFalse(server.getStore().follows.contains("m1001>1002"));
    }

    /** A closed article lets go of its author's follow button: a later follow no longer reaches it. */
    @Test
    public void aClosedArticlesFollowButtonIsLeftAloneByALaterFollow() throws Exception {
        login(1001);
        // Article 5003 with its extras set directly. A controller is used so the activity can be
        // destroyed before the follow.
        Intent article = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("detail_id", 5003L).putExtra("channel_id", "3").putExtra("news_type", 1).putExtra("source", 1);
        ActivityController<NewsDetailActivity> detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup();
        settle();
        // Keeps the button's image view itself, so its drawable can still be read after the
        // activity is gone.
        ImageView button = ((FollowStateButton) detail.get().findViewById(R.id.fsb)).ivFollowState;
        assertEquals(R.drawable.ic_follow, shadowOf(button.getDrawable()).getCreatedFromResId());
        detail.pause().stop().destroy(); // the reader has left the article
        tap(userPage(1002).findViewById(R.id.fsb));
        assertTrue(server.getStore().follows.contains("m1001>1002"));
        // The drawable still comes from ic_follow after the follow made on 1002's page, so no
        // state change reached the destroyed article's button.
        assertEquals("the closed article's button still gets the author's state", R.drawable.ic_follow, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void seesAUsersFans() throws Exception {
        // Member 1002 opens 1001's page; the fans count row starts the relationship list, whose
        // first row is Sophea.
        login(1002);
        UserDynamicActivity2 page = userPage(1001);
        tap(page.findViewById(R.id.rl_fanse_count));
        RelationshipListActivity list = launch(RelationshipListActivity.class, nextStarted(page));
        assertEquals("Sophea", ((FollowRelation) rows(list.findViewById(R.id.rv_relationship_list)).get(0)).getNickName());
    }

    @Test
    public void findsPeopleToFollow() throws Exception {
        // Member 1001 follows no one, so the follow list shows its empty text. Both the empty
        // view's link and the add button start the recommendations screen.
        login(1001);
        MainActivity main = main(R.id.rlMine);
        tap(main.findViewById(R.id.ll_follow));
        RelationshipListActivity list = launch(RelationshipListActivity.class, nextStarted(main));
        assertEquals("Nothing here yet", text(list, R.id.textView));
        tap(list.findViewById(R.id.tv_click_no_data));
        assertEquals(RelateshipRecommendActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // The first started intent was only read; the add button starts a second one, which is
        // launched here.
        tap(list.findViewById(R.id.iv_add_follow));
        RelateshipRecommendActivity screen = launch(RelateshipRecommendActivity.class, nextStarted(list));
        // The first recommendation is member 1002, and the screen's more button shows a
        // ShareDialog.
        assertEquals(1002, ((FollowRelation) rows(screen.findViewById(R.id.rv_recommend_relationship_list)).get(0)).getMemberId());
        tap(screen.findViewById(R.id.ibtn_more));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFollowFromTheRecommendationsJoinsMyFollowList() throws Exception {
        // Member 1002 already follows Dara, and the first recommendation is Vanna; following her
        // lands in the store as "m1002>1003".
        login(1002);
        MainActivity main = main(R.id.rlMine);
        tap(main.findViewById(R.id.ll_follow));
        RelationshipListActivity list = launch(RelationshipListActivity.class, nextStarted(main));
        RecyclerView following = list.findViewById(R.id.rv_relationship_list);
        assertEquals("Dara", this.<FollowRelation>rows(following).get(0).getNickName());
        tap(list.findViewById(R.id.iv_add_follow));
        RelateshipRecommendActivity screen = launch(RelateshipRecommendActivity.class, nextStarted(list));
        RecyclerView recommended = screen.findViewById(R.id.rv_recommend_relationship_list);
        assertEquals("Vanna", this.<FollowRelation>rows(recommended).get(0).getNickName());
        tap(recommended, recommended.getChildAt(0).findViewById(R.id.btn_follow_state));
        assertTrue(server.getStore().follows.contains("m1002>1003"));
        // The list behind reloads from its first page, with the new one in it.
        assertEquals("[Dara, Vanna]", this.<FollowRelation>rows(following).stream().map(FollowRelation::getNickName).collect(Collectors.toList()).toString());
    }

    @Test
    public void readsNotificationsFromTheBell() throws Exception {
        login(1001);
        MainActivity main = main(R.id.rlHome);
        // The bell is the first visible ivTopMessage in the window; shown skips copies that are
        // hidden or off screen.
        tap(shown(main.getWindow().getDecorView(), R.id.ivTopMessage).get(0));
        NotificationActivity screen = launch(NotificationActivity.class, nextStarted(main));
        RecyclerView list = screen.findViewById(R.id.rv_message);
        List<Message> messages = rows(list);
        // Messages are read from the adapter data; the last one is Sophea's.
        int last = messages.size() - 1;
        assertEquals("Sophea", messages.get(last).getAction_nick_name());

        int first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // The adapter position adds the header count to the data index. For example, with one
        // header and five messages, last is 4 and the row sits at position 5.
        int row = first + last;
        // The row is scrolled into view and settled first, since findViewByPosition returns null
        // for a row that is not laid out.
        list.scrollToPosition(row);
        settle();
        // The comment shows once: what Sophea did, then her comment quoted.
        assertEquals("commented on your news", text(list.getLayoutManager().findViewByPosition(row), R.id.tv_reply));
        tap(list, list.getLayoutManager().findViewByPosition(row));
        // The tap shows a DialogFragment tagged CommentDetailFragment. Its dialog lists the
        // comment and is closed with back before the next step.
        Dialog comment = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CommentDetailFragment")).getDialog();
        assertTrue(comment.isShowing());
        assertEquals("Finally!", text(comment.findViewById(R.id.rv_comment), R.id.tv_comment_content));
        comment.onBackPressed();

        // The newest (under the system messages), a comment on the user's life post, opens that comment on the post's page.
        list.scrollToPosition(0);
        settle();
        // Position first + 1 is the second data row, because the first row is the system messages
        // entry.
        View life = list.getLayoutManager().findViewByPosition(first + 1);
        assertEquals("commented on your post", text(life, R.id.tv_reply));
        tap(list, life);
        // The started intent carries, in life_item_url, the address of the comment on the post's
        // page, built on the app's life base URL.
        assertEquals(UrlManager.getInstance().getLifeUrl() + "/dynamics/dycommentDetail/9301?objectId=7301",
                nextStarted(screen).getStringExtra("life_item_url"));
    }

    /** The backend's unread count (a system notice and a comment) shows on the bell and on the Mine tab after start. */
    @Test
    public void showsTheUnreadCountOnTheBellAndOnMine() throws Exception {
        login(1001);
        MainActivity main = main(R.id.rlHome);
        // Exactly one badge view must be visible, and it must draw only "2"; the Mine tab's
        // drawing must include "2" among its texts.
        List<View> bells = shown(main.getWindow().getDecorView(), R.id.view_message_count);
        assertEquals(1, bells.size());
        assertEquals("[2]", drawnTexts(bells.get(0)).toString());
        assertTrue(drawnTexts(main.findViewById(R.id.rlMine)).contains("2"));
    }

    @Test
    public void noUnreadMessagesShowNoBadge() throws Exception {
        login(1002);
        MainActivity main = main(R.id.rlHome);
        // Member 1002 has no unread messages, so the visible badge draws no text at all.
        assertEquals("[]", drawnTexts(shown(main.getWindow().getDecorView(), R.id.view_message_count).get(0)).toString());
    }

    private static List<View> shown(View root, int id) {
        // Pre-order walk that keeps every view with the id, the root included, that is shown and
        // has a visible rect on screen; hidden or clipped-out copies are left out.
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The texts the view draws as the screen draws it, with its overlay (where the badges draw). */
    private static List<String> drawnTexts(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out: a zero
        // width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's legacy canvas shadow records each drawText call, and their texts are
        // returned in drawing order.
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
