/*
 * Drives the Home tab's feed through MainActivity against the test server each test starts:
 * opening channel tabs, reading and checking rows, refreshing and paging, editing channels in
 * ChannelActivity, and using row menus, likes and shares. home() starts MainActivity lazily and
 * the other helpers build on it, so a test's first call of home() or openChannel launches the app.
 * Server-side effects are checked in the server's store, screen effects through adapters, view
 * holders and the next started activity.
 */
package com.valvaza.news.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.news.JobTest;
import com.valvaza.news.base.adapter.NewsListAdapter2;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctchannel.activity.ChannelActivity;
import com.valvaza.news.mctchannel.bean.ChannelListAd;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctchannel.service.UpdateChannelService;
import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mctnews.list.fragment.H5AdFragment;
import com.valvaza.news.mctnews.list.fragment.HomeFragment;
import com.valvaza.news.mctnews.list.fragment.NewsListFragment;
import com.valvaza.news.mctnews.list.widget.XColorTrackTabLayout;
import com.valvaza.news.mvvm.common.manager.ADManager;
import com.valvaza.news.mvvm.module.news.NewsFollowFragment;
import com.valvaza.news.mvvm.module.news.NewsMoreMenuDialog;
import com.valvaza.news.mvvm.module.news.RecommendDynamicActivity;
import com.valvaza.news.mvvm.module.news.dynamic.FollowChannelListAdapter;
import com.valvaza.news.mvvm.module.news.dynamic.NewsMoreMenuAdapter;
import com.valvaza.news.mvvm.module.news.entity.FollowChannelListEntity;
import com.valvaza.newslite.R;
import com.valvaza.stubserver.StubServer;
import com.wbtech.ums.DeviceInfo;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news feed of the Home tab, in MainActivity as the app starts it (a tall screen shows whole channel lists). */
@Config(qualifiers = "w360dp-h1600dp")
public class FeedJobsTest extends JobTest {
    /** The tabs of the seed's "my" channels: For you (all news), Local, World. */
    private static final int FOR_YOU = 0, LOCAL = 1, WORLD = 2;

    /**
     * Null until home() first runs; JUnit makes a new instance for each test, so each test starts
     * its own MainActivity.
     */
    private MainActivity main;

    private HomeFragment home() throws InterruptedException {
        if (main == null) {
            main = launch(MainActivity.class, new Intent());
        }
        // The Home tab is found among MainActivity's fragments by type, not by tag or position.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no Home tab");
    }

    /** Adds a channel to the user's channels on the server, after the seeded three (tab 3). */
    private JsonObject addMyChannel(int id, String name) {
        // Copies the second seeded channel so the new one keeps its other fields; deepCopy leaves
        // the seeded entry itself unchanged.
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
        // The tap goes to the tab view's parent, the cell the tab strip lays out, and must pass
        // JobTest.tap's checks that it is shown, enabled and on screen.
        tap((View) ((XColorTrackTabLayout) home.getView().findViewById(R.id.tabLayout)).getTabView(position).getParent());
        // The pager scrolls to the page on the frames the screen draws (Robolectric draws none): the last two of them.
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        pager.computeScroll();
        pager.computeScroll();
        // Pages are found by the tag FragmentPagerAdapter gives them, built from the pager id and
        // position; the unchecked cast means a wrong expected type fails at the caller's
        // assignment, and a page not yet created gives null.
        return (T) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private static NewsListAdapter2 adapter(NewsListFragment page) {
        return (NewsListAdapter2) ((RecyclerView) page.getView().findViewById(R.id.rv_news)).getAdapter();
    }

    private static List<String> titles(NewsListFragment page) {
        // Every data item counts, ad slots such as ChannelListAd included, so sizes asserted below
        // include them.
        return adapter(page).getData().stream().map(ChannelListBean3_5::getTitle).collect(Collectors.toList());
    }

    /** The row shown for a news of the page. */
    private static View row(NewsListFragment page, long newsId) {
        NewsListAdapter2 adapter = adapter(page);
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getNews_id() == newsId) {
                RecyclerView list = page.getView().findViewById(R.id.rv_news);
                // The data index is shifted by the adapter's header count; only a row already laid
                // out has a holder.
                return list.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView;
            }
        }
        throw new AssertionError("news " + newsId + " not listed");
    }

    /** A news of the World channel, released the given seconds before the seed's oldest one. */
    private JsonObject addWorldNews(long id, String title, long age) {
        // Copies news 5003 so the new news goes where that one goes and only id, title, content
        // type and release time differ.
        JsonObject news = server.getStore().news(5003).deepCopy();
        news.addProperty("news_id", id);
        news.addProperty("title", title);
        news.addProperty("content_type", 1);
        // Example: age 60 gives 1699999940; a negative age gives a time after 1700000000.
        news.addProperty("release_timestamp", 1700000000L - age);
        server.getStore().add("news", news);
        return news;
    }

    @Test
    public void readsTheNewsListOfAChannel() throws Exception {
        NewsListFragment forYou = openChannel(FOR_YOU);

        // The whole first page, in the order the list shows it.
        assertEquals(Arrays.asList("New bridge opens across the river", "Thousands run the city half marathon", "Phone prices fall as new models arrive",
                "Morning market in two minutes", "Cat learns to open the door", "Highlights of the final match", "Water festival in pictures", "Hot topics",
                "Road safety week: every story in one place", "The Lotus Keeper, chapter one"), titles(forYou));
        RecyclerView list = forYou.getView().findViewById(R.id.rv_news);
        // At least five rows are laid out on the tall screen, and each is checked for overlapping
        // text.
        assertTrue(list.getChildCount() >= 5);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertReadable(list.getChildAt(i));
        }
        // After a normal first load the new-items tip stays hidden.
        assertFalse(forYou.getView().findViewById(R.id.tip_view).isShown());

        // News 7206 is found by id within the Local page, not by position.
        View drawing = row(openChannel(LOCAL), 7206); // a drawing post (a row of type 12)
        assertReadable(drawing);
        assertEquals("Sophea", text(drawing, R.id.tvAuthor));
        assertEquals("The morning market, drawn in ink", text(drawing, R.id.tv_title));
    }

    /**
     * Each text of a row lies inside the row, and one drawn on no background of its own (not a badge over a cover)
     * overlaps no other text, image or check box.
     */
    private static void assertReadable(View row) {
        List<View> leaves = new ArrayList<>();
        collectShown(row, leaves);
        for (View a : leaves) {
            // CompoundButtons are TextViews but serve here only as obstacles, never checked
            // themselves.
            if (a instanceof TextView && !(a instanceof CompoundButton)) {
                assertTrue(text(a) + " outside its row", rect(row).contains(rect(a)));
                for (View b : leaves) {
                    // A text with a background on itself or on an ancestor below the row is not
                    // checked for overlap; a != b keeps a text from colliding with itself.
                    assertFalse(text(a) + " drawn over " + b, a != b && !onBackground(a, row) && Rect.intersects(rect(a), rect(b)));
                }
            }
        }
    }

    private static boolean onBackground(View view, View row) {
        // Walks up from the view and stops before the row, so the row's own background does not
        // count.
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getBackground() != null) {
                return true;
            }
        }
        return false;
    }

    private static void collectShown(View view, List<View> leaves) {
        // A view that is not visible or has zero size drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), leaves);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof ImageView || view instanceof CompoundButton) {
            leaves.add(view);
        }
    }

    private static Rect rect(View view) {
        int[] at = new int[2];
        // Screen coordinates make the rectangles of views under different parents comparable.
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String text(View view) {
        return "'" + ((TextView) view).getText() + "'";
    }

    @Test
    public void loadsMoreNewsAtTheEndOfTheList() throws Exception {
        // Ten news 60 to 600 seconds older, so World news 1 is the newest of them and World news
        // 10 the oldest.
        for (int i = 1; i <= 10; i++) {
            addWorldNews(5100 + i, "World news " + i, i * 60);
        }
        NewsListFragment world = openChannel(WORLD);
        assertEquals(10, titles(world).size());

        RecyclerView list = world.getView().findViewById(R.id.rv_news);
        // Scrolls to the last adapter item, whose count takes in headers too; settle lets the next
        // page load and bind.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();

        assertEquals(12, titles(world).size());
        // The second page brings the two oldest added news, so the list runs newest first.
        assertEquals(Arrays.asList("World news 9", "World news 10"), titles(world).subList(10, 12));
    }

    @Test
    public void tappingHomeAgainShowsTheNewNewsAndHowMany() throws Exception {
        NewsListFragment world = openChannel(WORLD);
        // Added after the World page loaded, with an age of -1000000, so it is newer than
        // everything listed.
        addWorldNews(5100, "Storm reaches the coast", -1000000);

        // Tapping Home while it is shown refreshes the open channel.
        tap(main.findViewById(R.id.rlHome));

        assertEquals("Storm reaches the coast", titles(world).get(0));
        TextView tip = (TextView) ((ViewGroup) world.getView().findViewById(R.id.tip_view)).getChildAt(0);
        // The tip's first child holds the count text.
        assertEquals("1 new items", tip.getText().toString());

        tap(main.findViewById(R.id.rlHome));
        // A second refresh finds nothing newer and says so in a toast.
        assertEquals("No new news yet", lastToast());
    }

    /** Holds a finger on a view shown on screen past the long-press time, then lifts it. */
    private static void longPress(View view) throws InterruptedException {
        // Fails unless the view is shown, has a size and is on screen before the press.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        // The press lands at the middle, in the view's own coordinates.
        longPress(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    @Test
    public void addsAChannelToTheHomeTabs() throws Exception {
        XColorTrackTabLayout tabs = home().getView().findViewById(R.id.tabLayout);
        // Long-pressing the Local tab cell opens its choices dialog.
        longPress((View) tabs.getTabView(1).getParent());
        Dialog choices = ShadowDialog.getLatestDialog();
        assertEquals("Channel: Local", text(choices.getWindow().getDecorView(), R.id.tvName));
        // tvToLast moves Local to the end of the tabs.
        tap(choices.findViewById(R.id.tvToLast));
        assertEquals("World", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("Local", String.valueOf(tabs.getTabAt(2).getText()));

        tap(home().getView().findViewById(R.id.iv_channel));
        // ChannelActivity is launched from the intent MainActivity recorded when the channel
        // button was tapped.
        ChannelActivity channels = launch(ChannelActivity.class, nextStarted(main));

        // Adds the first other channel, which the final list shows to be Tech.
        tap((GridView) channels.findViewById(R.id.gv_other_channel), 0);
        // Back goes through finishWith, which stores the list and starts UpdateChannelService
        // because the list changed.
        channels.onBackPressed();
        Intent upload = shadowOf(channels).getNextStartedService();
        // Robolectric only records started services; the test builds the service from that intent
        // and runs one start command so the upload reaches the server.
        Robolectric.buildService(UpdateChannelService.class, upload).create().startCommand(0, 1);
        settle();

        List<String> mine = ApiClient.getInstance().getNewsApi().getMyChannel().blockingFirst().getResult().getMy_channels().stream()
                .map(ch -> ch.getName()).collect(Collectors.toList());
        // The server's list shows both edits: Local after World from the tab menu, and Tech added
        // at the end.
        assertEquals(Arrays.asList("For you", "World", "Local", "Tech"), mine);
    }

    @Test
    public void draggingAChannelPastTheOpenOneLeavesTheOpenOneInPlace() throws Exception {
        // Culture becomes the fourth of the user's channels, at index 3.
        addMyChannel(7, "Culture");
        openChannel(WORLD);
        tap(home().getView().findViewById(R.id.iv_channel));
        GridView mine = launch(ChannelActivity.class, nextStarted(main)).findViewById(R.id.gv_my_channel);

        // Local, before the open World, is held and dragged onto Culture, after it.
        long down = SystemClock.uptimeMillis();
        // All three events share one down time so the grid sees a single gesture; holding for
        // twice the long-press timeout starts the drag.
        mine.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, mine.getChildAt(LOCAL)));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        // Moves the finger to the middle of the fourth cell, Culture.
        mine.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, mine.getChildAt(3)));
        settle(); // the cells' move animations, which end with the exchange
        mine.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, mine.getChildAt(3)));
        settle();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < mine.getChildCount(); i++) {
            names.add(text(mine.getChildAt(i), R.id.text_item));
        }
        // The expected order is the one the grid started with: dragging Local, which sits before
        // the open World, onto Culture leaves all four where they were.
        assertEquals(Arrays.asList("For you", "Local", "World", "Culture"), names);
    }

    /** A finger's event on a grid at the middle of one of its cells. */
    private static MotionEvent touch(long down, int action, View cell) {
        // getLeft and getTop are relative to the grid, so the point is in the grid's own
        // coordinates, as dispatchTouchEvent on the grid needs.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
    }

    @Test
    public void readsThePostsOfFollowedMembersInTheFollowChannel() throws Exception {
        addMyChannel(204, "Follow");
        // Records in the store, in the store's key form, that this session's user follows member
        // 1002.
        server.getStore().follows.add("u" + ApiSession.uuid + ">1002");

        // The Follow channel added above is tab 3.
        NewsFollowFragment page = openChannel(3);

        RecyclerView list = page.getView().findViewById(R.id.rvFollow);
        FollowChannelListAdapter rows = (FollowChannelListAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0, count = rows.getItemCount(); i < count; i++) {
            // A row not laid out yet is scrolled to and settled first, so every row of the adapter
            // is read, not only the visible ones.
            if (list.findViewHolderForAdapterPosition(i) == null) {
                list.scrollToPosition(i);
                settle();
            }
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            collectTexts(row.itemView, shown);
            // the repost of a picture set, the ad, the recommended novel and the drawing post
            if (Arrays.asList(4113, 8, 6, 12).contains(row.getItemViewType())) {
                assertReadable(row.itemView);
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Thousands run the city half marathon", "Cat learns to open the door",
                "Water festival in pictures", "Rainy season starts early this year", "People to follow", "Dara",
                "The boat race was the best part.", "@Sophea", "3 photos", "Rain-ready bikes, 20% off this week", "Mekong Bikes",
                "The Lotus Keeper, chapter one", "Chan Sopheap", "The morning market, drawn in ink")));

        // The member's post (a row of type 4097): its like goes to the post and counts on the row.
        int post = rows.getData().stream().map(FollowChannelListEntity::getId).collect(Collectors.toList()).indexOf(7002L);
        // The post is found by entity id 7002, unlike followRow, which matches news_id; positions
        // add the header count.
        list.scrollToPosition(post + rows.getHeaderLayoutCount());
        settle();
        View likes = list.findViewHolderForAdapterPosition(post + rows.getHeaderLayoutCount()).itemView.findViewById(R.id.lvPraise);
        tap(likes);
        // The store records the like under this session's user and the post id.
        assertTrue(server.getStore().praises.contains("u" + ApiSession.uuid + "/7002"));
        // The like group's second child holds the count.
        assertEquals("13", ((TextView) ((ViewGroup) likes).getChildAt(1)).getText().toString());

        // A news row's avatar opens its poster's page.
        View news = followRow(list, 5008);
        // The avatar is tapped through the list, and the poster's page must show Sophea.
        tap(list, news.findViewById(R.id.civPortrait));
        assertEquals("Sophea", text(launch(UserDynamicActivity2.class, nextStarted(main)), R.id.tv_userName));

        // The ad opens its page.
        tap(followRow(list, 7208));
        LifeItemActivity ad = launch(LifeItemActivity.class, nextStarted(main));
        String url = shadowOf((WebView) ad.findViewById(R.id.webView_life_item_content)).getLastLoadedUrl();
        // Only the start of the loaded URL is checked: the server's base followed by the
        // promotion's path.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "life/promotion/rain-ready-bikes"));
    }

    /** The row of the Follow list shown for a news, scrolled to. */
    private static View followRow(RecyclerView list, long newsId) throws InterruptedException {
        FollowChannelListAdapter rows = (FollowChannelListAdapter) list.getAdapter();
        // Matches news_id, then shifts by the header count.
        int position = rows.getData().stream().map(FollowChannelListEntity::getNews_id).collect(Collectors.toList()).indexOf(newsId) + rows.getHeaderLayoutCount();
        list.scrollToPosition(position);
        settle();
        // The holder exists because the row was scrolled to and settled.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Unlike collectShown, recurses without size or visibility pruning and keeps empty texts;
        // isShown on each leaf already covers hidden ancestors.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        } else if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
    }

    @Test
    public void opensTheWebPageOfAWebChannel() throws Exception {
        tap(home().getView().findViewById(R.id.iv_channel));
        ChannelActivity channels = launch(ChannelActivity.class, nextStarted(main));
        tap((GridView) channels.findViewById(R.id.gv_other_channel), 3); // "+ Road safety", after Tech, Sport and Watch
        // The back icon leads to onBackPressed, so the change is posted to Home before the new tab
        // is opened.
        tap(channels.findViewById(R.id.iv_back));

        // The added web channel is tab 3 and is shown by an H5AdFragment.
        H5AdFragment page = openChannel(3);

        WebView view = page.getView().findViewById(R.id.webView_content);
        String loaded = shadowOf(view).getLastLoadedUrl();
        // Only the prefix is checked; the value after lan= is not.
        assertTrue(loaded, loaded.startsWith(server.getBaseUrl() + "specialDetail/7102?lan="));
    }

    @Test
    public void marksANewsNotInterestingAndItStaysAway() throws Exception {
        NewsListFragment forYou = openChannel(FOR_YOU);
        tap(row(forYou, 7101).findViewById(R.id.ivClose)); // the hot topics card goes at once
        assertFalse(titles(forYou).contains("Hot topics"));
        tap(row(forYou, 5008).findViewById(R.id.ivMore));
        // The menu is a dialog fragment in the page's child fragment manager.
        NewsMoreMenuDialog menu = menu(forYou.getChildFragmentManager());

        // Taps the row of icon type 3, then the one of type 5 (or 7), after which the news is gone
        // from the list.
        tapMenuItem(menu, 3);
        tapMenuItem(menu, 5);
        assertFalse(titles(forYou).contains("Thousands run the city half marathon"));

        tap(main.findViewById(R.id.rlHome)); // brings the two news that the first page left out
        // Ten again, still without the marked news.
        assertEquals(10, titles(forYou).size());
        assertFalse(titles(forYou).contains("Thousands run the city half marathon"));
    }

    @Test
    public void favouritesAMembersPostFromItsMenu() throws Exception {
        // Logs in through InteractionJobsTest's helper before opening the post.
        InteractionJobsTest.login();
        tap(row(openChannel(LOCAL), 7205)); // a member's post opens among the recommended posts, each with its menu (news type 5)
        RecommendDynamicActivity screen = launch(RecommendDynamicActivity.class, nextStarted(main));
        View post = ((RecyclerView) screen.findViewById(R.id.rvRecommendDynamic)).getChildAt(0);
        // On this screen ibtn_delete opens the post's menu.
        tap(post.findViewById(R.id.ibtn_delete));

        // Icon type 2 favourites the post; the store then holds a life collection with objectId
        // 7205.
        tapMenuItem(menu(screen.getSupportFragmentManager()), 2);
        assertTrue(server.getStore().list("life_collections").stream().anyMatch(r -> r.get("objectId").getAsString().equals("7205")));

        tap(post.findViewById(R.id.ibtn_delete));
        // The menu is looked up again, and reopened it offers removal instead.
        assertEquals("Remove from favorites", text(menu(screen.getSupportFragmentManager()).getView(), R.id.tv_menu_text));
    }

    private static NewsMoreMenuDialog menu(FragmentManager fragments) {
        // Only the first menu dialog is used; with none, get() throws NoSuchElementException.
        return (NewsMoreMenuDialog) fragments.getFragments().stream().filter(f -> f instanceof NewsMoreMenuDialog).findFirst().get();
    }

    /** Taps the first row of the news menu whose icon type is the given one. */
    private static void tapMenuItem(NewsMoreMenuDialog menu, int iconType) throws InterruptedException {
        RecyclerView rows = menu.getView().findViewById(R.id.rv_news_more_menu);
        NewsMoreMenuAdapter adapter = (NewsMoreMenuAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // A call for type 5 also takes a row of type 7, so one call covers whichever of the
            // two the menu shows; the first match wins.
            if (adapter.getData().get(i).getIconType() == iconType || iconType == 5 && adapter.getData().get(i).getIconType() == 7) {
                // The header count shifts the data index to the adapter position.
                tap(rows.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView);
                return;
            }
        }
        throw new AssertionError("no menu row of type " + iconType);
    }

    @Test
    public void likesANewsInTheList() throws Exception {
        NewsListFragment forYou = openChannel(FOR_YOU);

        // Taps the like area rlPraise; the count is read below from lvPraise.
        tap(row(forYou, 5008).findViewById(R.id.rlPraise));

        // A like of 5008 by any user counts here, matched by key suffix.
        assertTrue(server.getStore().praises.stream().anyMatch(key -> key.endsWith("/5008")));
        ViewGroup likes = row(forYou, 5008).findViewById(R.id.lvPraise);
        assertEquals("7", ((TextView) likes.getChildAt(1)).getText().toString());
    }

    @Test
    public void opensAnArticleFromTheList() throws Exception {
        NewsListFragment world = openChannel(WORLD);

        tap(row(world, 5003));

        Intent next = nextStarted(main);
        // Only the started intent's target is checked; the article screen itself is not launched.
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void opensARecommendedDynamicWithTheOthersBelowIt() throws Exception {
        tap(row(openChannel(LOCAL), 7205)); // a member's post (a row of type 7)

        RecommendDynamicActivity screen = launch(RecommendDynamicActivity.class, nextStarted(main));
        RecyclerView rows = screen.findViewById(R.id.rvRecommendDynamic);
        // The tapped post comes first and another recommended post follows it.
        assertEquals("Mango season is here: three kilos for a dollar at the morning market.", text(rows.getChildAt(0), R.id.ttvContent));
        assertEquals("A family stall that has served noodles for thirty years.", text(rows.getChildAt(1), R.id.ttvContent));
    }

    @Test
    public void theHomeChannelListsNewsAroundAnUnfilledAdSlot() throws Exception {
        JsonObject welcome = server.getStore().object("welcome");
        // Turns ads on with one enabled setting; Gson's JsonParser reads the unquoted keys and
        // single-quoted string leniently.
        welcome.add("ad_settings", new JsonParser().parse("{master_switch_status: 1, setting_list: [{adStatus: 1, adType: 1,"
                + " adDeviceSetting: {status: 1, unitId: 'news-feed-unit'}}]}"));
        // Stores the edited object back as the welcome answer.
        server.getStore().set("welcome", welcome);
        // The added channel, tab 3, also gets all set to true.
        addMyChannel(82, "Recommended").addProperty("all", true);
        // As SplashActivity keeps the ad settings of home/open_app.
        WelcomeBean opened = ApiClient.getInstance().getApiService().getWelcome(ApiSession.registrationId, ApiSession.deviceType,
                DeviceInfo.getResolution(), "YOUR_APP_ID", "YOUR_APP_KEY", "Valvaza", "android").blockingFirst().getResult();
        ADManager.INSTANCE.setAdSettingsBean(opened.getAd_settings());
        try {
            NewsListFragment recommended = openChannel(3);

            // The fourth data item must be the ad slot.
            ChannelListBean3_5 slot = adapter(recommended).getData().get(3);
            assertTrue(slot instanceof ChannelListAd);
            RecyclerView list = recommended.getView().findViewById(R.id.rv_news);
            // With no ad loaded into it, the slot's row has zero height.
            assertEquals(0, list.findViewHolderForAdapterPosition(3).itemView.getHeight());
            // titles counts the slot too, so ten news plus one.
            assertEquals(11, titles(recommended).size()); // a page of ten news and the slot
            // A news after the slot is still shown.
            assertTrue(row(recommended, 5006).isShown());
        } finally {
            // ADManager is a singleton that outlives the test; clearing both settings in finally
            // keeps ads off for later tests even when an assertion fails.
            ADManager.INSTANCE.setAdSettingsBean(null);
            ADManager.INSTANCE.setNewsAdDeviceSetting(null);
        }
    }

    @Test
    public void homeOffersRetryWhenTheChannelsCannotBeLoaded() throws Exception {
        // Every request for the user's channel list fails on the server.
        server.route("api/user/get_my_channel_list", c -> {
            throw new IllegalStateException("server down");
        });
        LitePal.deleteAll(ChannelRecord.class); // a first start: no channels stored yet

        HomeFragment home = home();

        // With neither server answer nor stored channels, Home hides its head and creates no
        // channel pages.
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_head).getVisibility());
        assertTrue(home.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void sharingAMembersPostInTheFollowChannelOffersNoReport() throws Exception {
        addMyChannel(204, "Follow");
        server.getStore().follows.add("u" + ApiSession.uuid + ">1002");
        // The feed's rows come with their share links.
        StubServer.Handler[] feed = new StubServer.Handler[1];
        // The one-element array lets the new handler call the handler that route returns, which is
        // assigned only after the lambda exists; each row of that answer gets a share link built
        // from its news_id.
        feed[0] = server.route("api/news/feed/list", c -> {
            JsonObject result = (JsonObject) feed[0].handle(c);
            result.getAsJsonArray("feedList").forEach(row -> row.getAsJsonObject()
                    .addProperty("share_link", server.getBaseUrl() + "article/" + row.getAsJsonObject().get("news_id")));
            return result;
        });
        RecyclerView list = ((NewsFollowFragment) openChannel(3)).getView().findViewById(R.id.rvFollow);

        tap(list, followRow(list, 7002).findViewById(R.id.ivShare)); // Sophea's post
        // The share dialog for a member's post hides the report item.
        assertFalse("report offered for a member's post", ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_report_news).isShown());
        // Cancel closes it before the next share.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_cancel));
        tap(list, followRow(list, 5008).findViewById(R.id.ivShare)); // a news of hers
        // For a news the report item is shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_report_news).isShown());
    }
}
