/*
 * Drives the mine tab's personal tools: favourites, history, settings, language, version,
 * feedback, customer service, translation, hot events, API address config and rankings. Tests seed
 * the server store with JSON rows and log a member in by binding a session on both the server and
 * the client. They open the main screen on its mine tab, then enter a tool by tapping its cell in
 * the tool grid and launching the intent that started. Pages inside pagers are found by pageList,
 * which picks the fragment of a given type whose view is on screen. A tab tap must therefore be
 * followed by drawFrame before the page is looked up. Dialogs are reached as the latest one shown.
 */
package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctOnlineService.ui.ChatActivity;
import com.valvaza.news.mctTranslate.activity.TranslateActivity;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctfeedback.activity.FeedbackDetailsActivity;
import com.valvaza.news.mctfeedback.activity.UserFeedBackActivity;
import com.valvaza.news.mcthotevent.activity.HotEventActivity;
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.FavoriteActivity;
import com.valvaza.news.mctmine.activity.HistoryActivity;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctmine.activity.UrlConfigActivity;
import com.valvaza.news.mctmine.activity.UrlConfigDetailActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctmine.activity.VersionUpdateActivity;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctmine.fragment.HistoryFavoriteVideoFragment;
import com.valvaza.news.mctmine.service.UploadLogFileService;
import com.valvaza.news.mctmine.fragment.LifeFavoriteFragment;
import com.valvaza.news.mctmine.fragment.LifeHistoryFragment;
import com.valvaza.news.mctmine.fragment.NewsFavoriteFragment;
import com.valvaza.news.mctmine.fragment.NewsHistoryFragment;
import com.valvaza.news.mctmine.fragment.ShortVideoHistoryFragment;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctranking.fragment.RankingFragment;
import com.valvaza.news.mctranking.activity.RankingActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's personal tools, each from its screen against the stand-in backend. */
public class MineJobsTest extends JobTest {

    /**
     * Logs a seeded member in as a login leaves it on both sides: the device's session known to
     * the server and bound to the member (Store.logins), the member in UserSession.
     */
    private void logIn(int memberId) {
        // A fixed uuid is mapped by the store to a token and to the member. Setting
        // ApiSession.uuid makes the app send it with its requests.
        String uuid = "5f0c2a9e41d37b865f0c2a9e41d37b86";
        server.getStore().sessions.put(uuid, "TOKEN");
        ApiSession.uuid = uuid;
        server.getStore().logins.put(uuid, memberId);
        // The seeded user with this id becomes a LoginResultBean. member_name and mobile both come
        // from user_name, and real_name from nick_name. If no user matches, the server binding is
        // still set but UserSession is left unchanged.
        for (JsonObject user : server.getStore().list("users")) {
            if (user.get("member_id").getAsInt() == memberId) {
                JsonObject result = new JsonObject();
                result.add("member_id", user.get("member_id"));
                result.add("member_name", user.get("user_name"));
                result.add("real_name", user.get("nick_name"));
                result.add("mobile", user.get("user_name"));
                UserSession.saveLoginInfo(new Gson().fromJson(result, LoginResultBean.class));
            }
        }
    }

    /** Adds a row (JSON text) to a list of the stand-in's store. */
    private void store(String list, String json) {
        // Gson's JsonParser reads leniently, so the seed strings may use unquoted keys and
        // single-quoted values.
        server.getStore().add(list, new JsonParser().parse(json).getAsJsonObject());
    }

    /** The main screen on its mine tab, with what it started on the way left behind. */
    private MainActivity hostMine() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rlMine));
        // Every intent the main screen started while opening is drained, so the next nextStarted
        // in a test returns only what the tool tap started.
        while (nextStarted(main) != null) {
            // started at start-up, not by the job
        }
        return main;
    }

    /** Taps a tool of the mine tab's grid and opens the screen it starts. */
    private <T extends Activity> T openTool(MainActivity main, int position, Class<T> screen) throws InterruptedException {
        // row() needs the cell laid out, or findViewHolderForAdapterPosition returns null. It is
        // scrolled into sight before the tap.
        View tool = row(main.findViewById(R.id.recycler_common_tools), position);
        scrollTo(tool);
        tap(tool);
        Intent next = nextStarted(main);
        // The target class is checked before launching, so a wrong cell fails here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    private static View row(RecyclerView list, int position) {
        // Returns null's itemView, and so throws, for a position the list has not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a tab and answers the title it shows. */
    private static String tapTab(Activity screen, int tabs, int position) throws InterruptedException {
        TabLayout.Tab tab = ((TabLayout) screen.findViewById(tabs)).getTabAt(position);
        tap(tab.view);
        // A frame is drawn so the pager finishes its scroll before the page is read.
        drawFrame(screen);
        // Tabs with a custom view show their title in that view's TextView. The other tabs use
        // their own text.
        return tab.getCustomView() != null ? text(tab.getCustomView(), R.id.tv_tab_hisotyr_favoirte) : tab.getText().toString();
    }

    /** The list of the page (fragment) of the given type on show. */
    private static RecyclerView pageList(FragmentActivity screen, Class<? extends Fragment> page, int list) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pagers keep pages beside the shown one alive. getGlobalVisibleRect is false for
            // those, so only the page actually on show is picked.
            if (page.isInstance(f) && f.getView().getGlobalVisibleRect(new Rect())) {
                return f.getView().findViewById(list);
            }
        }
        // Fails the test when no page of the type is visible, rather than returning null.
        throw new AssertionError("no " + page.getSimpleName() + " on show");
    }

    /** Lets the screen draw a frame, as a device does after a tap (pagers finish their scroll). */
    private static void drawFrame(Activity screen) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        // Drawing the window into a bitmap of its own size runs the pending drawing work. A window
        // with zero width or height would make createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Whether a TextView on show under root reads the text. */
    private static boolean shows(View root, String text) {
        // The search is depth-first. isShown is false if any ancestor is hidden, so text on a
        // hidden page does not count.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the view into sight, as a user scrolls to it. */
    private static void scrollTo(View view) throws InterruptedException {
        // The rectangle is in the view's own coordinates, covering the whole view. true asks the
        // scrolling parents to jump at once rather than animate.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
    }

    /** Taps a button of the alert dialog on show. */
    private static void tapDialogButton(int which) throws InterruptedException {
        // The cast fails if the latest dialog is not an AlertDialog.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    @Test
    public void favouritesListNewsShortVideosAndLifePosts() throws Exception {
        logIn(1001);
        // Favourite keys follow "m<member>/<news id>", the same form a favourite tap writes.
        server.getStore().favorites.add("m1001/5002");
        // The seed rows name the member as 'm1001' and point at news and posts by id. Each must
        // exist for its row to show.
        store("sv_collections", "{user: 'm1001', collectId: 71, collectDate: 1760000000000, newsId: 8003}");
        store("life_posts", "{id: 901, type: 2, kind: 'message', title: 'Half price noodles all week', tag: 'Food', price: '0', member_id: 1002, create_time: 1760000000000}");
        store("life_collections", "{user: 'm1001', collectId: 72, collectTime: 1760000000000, objectId: '901', sourceType: 2}");
        // Grid position 0 is favourites.
        FavoriteActivity screen = openTool(hostMine(), 0, FavoriteActivity.class);
        assertEquals("Night market moves to the riverside",
                text(row(pageList(screen, NewsFavoriteFragment.class, R.id.recyclerView), 0), R.id.tv_title));

        assertEquals("Short videos", tapTab(screen, R.id.tab_favorite_content, 1));
        RecyclerView videos = pageList(screen, HistoryFavoriteVideoFragment.class, R.id.rv_short_video_history_favorite_list);
        assertEquals("Rain on the river", text(row(videos, 0), R.id.tv_video_title));
        // Edit shows a check box on each row, and a checked row counts into the Delete label.
        tap(screen.findViewById(R.id.tvEdit));
        tap(row(videos, 0).findViewById(R.id.checkBox));
        View page = (View) videos.getParent();
        // The label counts the checked rows: one check gives "Delete (1)".
        assertEquals("Delete (1)", text(page, R.id.tvDelete));
        tap(page.findViewById(R.id.tvDelete));
        // The positive button confirms. Both the store and the list then drop to empty.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(server.getStore().list("sv_collections").isEmpty());
        assertEquals(0, videos.getAdapter().getItemCount());

        assertEquals("Life", tapTab(screen, R.id.tab_favorite_content, 2));
        RecyclerView life = pageList(screen, LifeFavoriteFragment.class, R.id.recyclerView);
        assertEquals("Half price noodles all week", text(row(life, 0), R.id.tv_life_content));
        // The name shown is the poster's, member 1002, looked up from the post's member_id.
        assertEquals("Sophea", text(row(life, 0), R.id.tv_life_name));
        // Below it a dynamic of the seed: its poster's avatar opens his page.
        View avatar = row(life, 1).findViewById(R.id.view_auth_header);
        scrollTo(avatar);
        tap(avatar);
        Intent poster = nextStarted(screen);
        assertEquals(UserDynamicActivity2.class.getName(), poster.getComponent().getClassName());
        // The poster's page gets the member id as the int extra "memberId".
        assertEquals(1002, poster.getIntExtra("memberId", 0));
    }

    @Test
    public void historyListsWhatWasReadWatchedAndVisitedAndDeletesIt() throws Exception {
        logIn(1001);
        store("visits", "{id: 77, user: 'm1001', news_id: 5003}");
        store("sv_visits", "{user: 'm1001', hisId: 73, createTime: 1760000000000, newsId: 8002}");
        store("life_posts", "{id: 902, type: 8, kind: 'seek_help', title: 'Who fixes old radios?', tag: 'Repairs', member_id: 1002, create_time: 1760000000000}");
        store("life_visits", "{user: 'm1001', visitId: 74, visitTime: 1760000000000, objectId: '902', sourceType: 8}");
        // Grid position 1 is history.
        HistoryActivity screen = openTool(hostMine(), 1, HistoryActivity.class);
        assertTrue(shows(screen.getWindow().getDecorView(), "History"));
        assertEquals("Rainy season starts early this year",
                text(row(pageList(screen, NewsHistoryFragment.class, R.id.recyclerView), 0), R.id.tv_title));

        tapTab(screen, R.id.tab_history_content, 1);
        assertEquals("Street food in one minute",
                text(row(pageList(screen, ShortVideoHistoryFragment.class, R.id.rv_short_video_history_favorite_list), 0), R.id.tv_video_title));

        assertEquals("Life", tapTab(screen, R.id.tab_history_content, 2));
        RecyclerView life = pageList(screen, LifeHistoryFragment.class, R.id.recyclerView);
        assertEquals("Who fixes old radios?", text(row(life, 0), R.id.tv_help_content));
        tap(screen.findViewById(R.id.tvEdit));
        View page = (View) life.getParent();
        // Select all checks every life row, so one delete empties life_visits.
        tap(page.findViewById(R.id.tv_select_all));
        tap(page.findViewById(R.id.tvDelete));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deleted from history", lastToast());
        assertTrue(server.getStore().list("life_visits").isEmpty());
    }

    @Test
    public void historyAsksAGuestToLogInFirst() throws Exception {
        // No member is logged in here, so the history tap starts the SMS login instead.
        MainActivity main = hostMine();
        View history = row(main.findViewById(R.id.recycler_common_tools), 1);
        scrollTo(history);
        tap(history);
        assertEquals(SmsLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void setsTheImageModeClearsTheCacheAndUploadsTheLog() throws Exception {
        logIn(1001);
        MainActivity main = hostMine();
        tap(main.findViewById(R.id.ivMineSetting));
        SystemSettingActivity screen = launch(SystemSettingActivity.class, nextStarted(main));
        File cached = new File(screen.getCacheDir(), "page.html");
        // A 2048-byte file is written to the cache dir; clearing the cache must delete it.
        Files.write(cached.toPath(), new byte[2048]);
        tap(screen.findViewById(R.id.clear_cache));
        assertFalse(cached.exists());

        scrollTo(screen.findViewById(R.id.rlImageMode));
        tap(screen.findViewById(R.id.rlImageMode));
        TextView noImages = ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_image);
        assertEquals("No images", noImages.getText().toString());
        tap(noImages);
        // The setting row then reads the chosen mode.
        assertEquals("No images", text(screen.getWindow().getDecorView(), R.id.tvImageMode));

        scrollTo(screen.findViewById(R.id.rl_upload_log));
        tap(screen.findViewById(R.id.rl_upload_log));
        // The upload tap only starts a service. Robolectric does not run it, so it is built and
        // started here with flags 0 and start id 1.
        Intent upload = shadowOf(screen).getNextStartedService();
        Robolectric.buildService(UploadLogFileService.class, upload).create().startCommand(0, 1);
        settle();
        assertEquals("Action log uploaded", lastToast());
        // One upload writes exactly one error_logs row.
        assertEquals(1, server.getStore().list("error_logs").size());
    }

    @Test
    public void changesTheLanguageAndRestartsTheMainScreen() throws Exception {
        MainActivity main = hostMine();
        tap(main.findViewById(R.id.ivMineSetting));
        SystemSettingActivity settings = launch(SystemSettingActivity.class, nextStarted(main));
        tap(settings.findViewById(R.id.itemLanguage));
        TextView chinese = ShadowDialog.getLatestDialog().findViewById(R.id.tv_zh);
        assertEquals("Chinese", chinese.getText().toString());
        tap(chinese);
        // The choice is stored as "zh" under lan_code.
        assertEquals("zh", PreferenceUtils.getNoClearString(main, "lan_code"));
        Intent restart = nextStarted(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries lc 0, which the test expects from the language change.
        assertEquals(0, restart.getIntExtra("lc", -1));
        MainActivity restarted = launch(MainActivity.class, restart);
        // The restarted screen's Home tab now reads its Chinese label.
        assertEquals("首页", text(restarted.getWindow().getDecorView(), R.id.tv_home));
    }

    @Test
    public void offersTheNewerReleaseOnTheVersionRow() throws Exception {
        JsonObject release = new JsonObject();
        release.addProperty("version", "1.1.0");
        release.addProperty("description", "Faster lists");
        // The release is not forced, so the dialog offers the update rather than requiring it.
        release.addProperty("forced", false);
        server.getStore().add("releases", release);
        VersionUpdateActivity screen = launch(VersionUpdateActivity.class, new Intent());
        // The new-version flag shows once the server lists the release.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.update_version_flag).getVisibility());

        tap(screen.findViewById(R.id.rl_version));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog && dialog.isShowing());
    }

    @Test
    public void sendsFeedbackAndReadsTheReplies() throws Exception {
        logIn(1001);
        UserFeedBackActivity list = launch(UserFeedBackActivity.class, new Intent());
        // The list screen stays alive under the form and shows the new feedback when the form
        // closes.
        tap(list.findViewById(R.id.tvComment));
        FeedbackDetailsActivity form = launch(FeedbackDetailsActivity.class, nextStarted(list));
        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("Videos stop after a minute");
        tap(form.findViewById(R.id.tv_feedback_send));
        assertTrue(form.isFinishing());

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        List<String> contents = new ArrayList<>();
        // Every row is read in order, so all of them must be laid out for row() to find them.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            contents.add(text(row(rows, i), R.id.tv_content));
        }
        // The reply already in the seeded data comes first, then the feedback just sent.
        assertEquals("[Thanks for writing to us, the video bug is fixed., Videos stop after a minute]", contents.toString());
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        logIn(1001);
        int before = server.getStore().list("feedback").size();
        FeedbackDetailsActivity form = launch(FeedbackDetailsActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("   ");
        tap(form.findViewById(R.id.tv_feedback_send));
        // The form stays open and nothing is stored. Back then closes it, still without sending.
        assertFalse(form.isFinishing());
        assertEquals(before, server.getStore().list("feedback").size());
        tap(form.findViewById(R.id.iv_back));
        assertTrue(form.isFinishing());
        assertEquals(before, server.getStore().list("feedback").size());
    }

    @Test
    public void theCustomerServiceChatSaysItIsNotAvailable() throws Exception {
        logIn(1001);
        MainActivity main = hostMine();
        tap(main.findViewById(R.id.ivMineOnlineService));
        ChatActivity chat = launch(ChatActivity.class, nextStarted(main));
        assertEquals("Customer service chat is not available", lastToast());
        // The chat saves the member's phone number under onlineMemberName before closing itself.
        assertEquals("85510000001", PreferenceUtils.getNoClearString(chat, "onlineMemberName"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void translatesBetweenChineseAndKhmer() throws Exception {
        TranslateActivity screen = launch(TranslateActivity.class, new Intent());
        String source = text(screen.getWindow().getDecorView(), R.id.tv_source_language);
        String target = text(screen.getWindow().getDecorView(), R.id.tv_translate_language);
        // A TreeSet sorts the two labels, so the check passes whichever language starts as the
        // source.
        assertEquals("[Chinese, Khmer]", new java.util.TreeSet<>(java.util.Arrays.asList(source, target)).toString());
        tap(screen.findViewById(R.id.iv_language_switch));
        assertEquals(target, text(screen.getWindow().getDecorView(), R.id.tv_source_language));
        assertEquals(source, text(screen.getWindow().getDecorView(), R.id.tv_translate_language));
    }

    @Test
    public void listsHotEventsAndOpensOne() throws Exception {
        // Grid position 5 is hot events.
        HotEventActivity screen = openTool(hostMine(), 5, HotEventActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_hot_events);
        assertEquals("Water festival lucky draw", text(row(rows, 0), R.id.tv_title));

        tap(row(rows, 0));
        assertEquals(HotEventDetailActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void addsAnotherAddressForTheApi() throws Exception {
        UrlConfigActivity screen = launch(UrlConfigActivity.class, new Intent());
        TextView reopen = screen.findViewById(R.id.reopen);
        assertEquals("Reopen the app", reopen.getText().toString());
        // The button must have height and lie on screen, not just be visible in the layout.
        assertTrue(reopen.isShown() && reopen.getHeight() > 0 && reopen.getGlobalVisibleRect(new Rect()));
        tap(screen.findViewById(R.id.llDotNet));
        Intent pick = nextStarted(screen);
        UrlConfigDetailActivity detail = launch(UrlConfigDetailActivity.class, pick);
        tap(detail.findViewById(R.id.ivAdd));
        Dialog add = ShadowDialog.getLatestDialog();
        // The new address is the test server's base URL plus "api2/", so it can be told apart from
        // the base.
        String address = server.getBaseUrl() + "api2/";
        ((EditText) add.findViewById(R.id.editText)).setText(address);
        // OK finishes the detail screen with the address as its result.
        tap(add.findViewById(R.id.tvOk));
        assertTrue(detail.isFinishing());
        // The result is passed back by hand with RESULT_OK, as the system would do when the detail
        // screen closes.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(address, text(screen.getWindow().getDecorView(), R.id.tvDotNet));
    }

    @Test
    public void mostSharedCountsTheReposts() throws Exception {
        // A single forward of news 5003 is seeded, and the most-shared ranking counts it.
        store("forwards", "{objectId: 5003, member_id: 1002, forwardContent: 'Take an umbrella'}");
        RankingActivity screen = launch(RankingActivity.class, new Intent());
        tap(screen.findViewById(R.id.rlShare));
        // A frame is drawn so the pager settles on the most-shared page before it is looked up.
        drawFrame(screen);
        RecyclerView rows = pageList(screen, RankingFragment.class, R.id.recyclerView);
        assertEquals("Rainy season starts early this year", text(row(rows, 0), R.id.tvTitle));
        // The seeded forward gives that news a count of "1 shares".
        assertEquals("1 shares", text(row(rows, 0), R.id.tvReadCount));
    }
}
