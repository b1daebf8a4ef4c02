package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctchannel.bean.ChannelListBean;
import com.valvaza.news.mctfeedback.activity.FeedbackDetailsActivity;
import com.valvaza.news.mctfeedback.activity.UserFeedBackActivity;
import com.valvaza.news.feedback.adapter.FeedbackAdapter;
import com.valvaza.news.mcthotevent.activity.HotEventActivity;
import com.valvaza.news.mcthotevent.activity.HotEventDetailActivity;
import com.valvaza.news.mcthotevent.entity.HotEvent;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.FavoriteActivity;
import com.valvaza.news.mctmine.activity.HistoryActivity;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctmine.activity.UrlConfigActivity;
import com.valvaza.news.mctmine.activity.UrlConfigDetailActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.news.mctOnlineService.ui.ChatActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mctmine.activity.VersionUpdateActivity;
import com.valvaza.news.mctmine.fragment.NewsFavoriteFragment;
import com.valvaza.news.mctmine.fragment.NewsHistoryFragment;
import com.valvaza.news.mctranking.activity.RankingActivity;
import com.valvaza.news.mctranking.bean.RankingBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's personal tools (jobs.md §4 K), each from its screen against the stand-in backend. */
public class MineJobsTest extends JobTest {

    /**
     * Logs a seeded member in as a login leaves it on both sides: the device's session known to
     * the server and bound to the member (Store.logins), the member in UserSession.
     */
    private void logIn(int memberId) {
        String uuid = "5f0c2a9e41d37b865f0c2a9e41d37b86";
        server.getStore().sessions.put(uuid, "TOKEN");
        ApiSession.uuid = uuid;
        server.getStore().logins.put(uuid, memberId);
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

    /** A tap as the ViewClickTouchListener screens take it (press and release), past the click throttle. */
    /** The main screen on its mine tab, with what it started on the way left behind. */
    private MainActivity hostMine() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rlMine).performClick();
        settle();
        while (nextStarted(main) != null) {
            // started at start-up, not by the job
        }
        return main;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> titles(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((ChannelListBean) item).getTitle());
        }
        return titles;
    }

    private static void confirmDialog() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void k1_listsMyFavouritesAndCancelsOne() throws Exception {
        logIn(1001);
        server.getStore().favorites.add("m1001/5002");
        FavoriteActivity screen = launch(FavoriteActivity.class, new Intent());
        NewsFavoriteFragment news = fragment(screen, NewsFavoriteFragment.class);
        assertEquals("[Night market moves to the riverside]", titles(news).toString());

        screen.findViewById(R.id.tvEdit).performClick();
        tap(news.getView().findViewById(R.id.tv_select_all));
        tap(news.getView().findViewById(R.id.tvDelete));
        confirmDialog();
        assertTrue(server.getStore().favorites.isEmpty());
    }

    @Test
    public void k2_listsMyReadingHistoryAndDeletesIt() throws Exception {
        logIn(1001);
        JsonObject visit = new JsonObject();
        visit.addProperty("id", 77);
        visit.addProperty("user", "m1001");
        visit.addProperty("news_id", 5003);
        server.getStore().add("visits", visit);
        HistoryActivity screen = launch(HistoryActivity.class, new Intent());
        NewsHistoryFragment news = fragment(screen, NewsHistoryFragment.class);
        assertEquals("[Rainy season starts early this year]", titles(news).toString());

        tap(screen.findViewById(R.id.tvEdit));
        tap(news.getView().findViewById(R.id.tv_select_all));
        tap(news.getView().findViewById(R.id.tvDelete));
        confirmDialog();
        assertTrue(server.getStore().list("visits").isEmpty());
    }

    @Test
    public void k2_historyAsksAGuestToLogInFirst() throws Exception {
        MainActivity main = hostMine();
        RecyclerView tools = main.findViewById(R.id.recycler_common_tools);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tools.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, tools, 1);
        assertEquals(SmsLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void k3_setsTheFontSizeAndClearsTheCache() throws Exception {
        logIn(1001);
        SystemSettingActivity screen = launch(SystemSettingActivity.class, new Intent());
        File cached = new File(screen.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        screen.findViewById(R.id.clear_cache).performClick();
        assertFalse(cached.exists());

        screen.findViewById(R.id.fontSize).performClick();
        ListView sizes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sizes.performItemClick(sizes, 2, 2);
        settle();
        assertEquals(3, PreferenceUtils.getNoClearInt(screen, "font_size", 1)); // "Large": sizes count from 1
        assertEquals("3", server.getStore().list("user_settings").get(0).get("font_size").getAsString());
    }

    @Test
    public void k4_changesTheLanguageAndRestartsTheMainScreen() throws Exception {
        MainActivity main = hostMine();
        AppUtils.lastClickTime = 0;
        main.findViewById(R.id.ivMineSetting).performClick();
        SystemSettingActivity settings = launch(SystemSettingActivity.class, nextStarted(main));
        settings.findViewById(R.id.itemLanguage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_en).performClick();
        settle();
        assertEquals("en", PreferenceUtils.getNoClearString(main, "lan_code"));
        Intent restart = nextStarted(main);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra("lc", -1));
    }

    @Test
    public void k7_opensTheCustomerServiceChat() throws Exception {
        logIn(1001);
        MainActivity main = hostMine();
        AppUtils.lastClickTime = 0;
        main.findViewById(R.id.ivMineOnlineService).performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void k5_offersTheNewerReleaseOnTheVersionRow() throws Exception {
        JsonObject release = new JsonObject();
        release.addProperty("version", "1.1.0");
        release.addProperty("description", "Faster lists");
        release.addProperty("forced", false);
        server.getStore().add("releases", release);
        VersionUpdateActivity screen = launch(VersionUpdateActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.update_version_flag).getVisibility());

        tap(screen.findViewById(R.id.rl_version));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog && dialog.isShowing());
    }

    @Test
    public void k6_sendsFeedbackAndReadsTheReplies() throws Exception {
        logIn(1001);
        FeedbackDetailsActivity form = launch(FeedbackDetailsActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("Videos stop after a minute");
        form.findViewById(R.id.tv_feedback_send).performClick();
        settle();
        assertTrue(form.isFinishing());

        UserFeedBackActivity list = launch(UserFeedBackActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            contents.add(((FeedbackAdapter) rows.getAdapter()).getItem(i).getContent());
        }
        assertEquals("[Thanks for writing to us, the video bug is fixed., Videos stop after a minute]", contents.toString());
    }

    @Test
    public void k6_blankFeedbackIsNotSent() throws Exception {
        logIn(1001);
        int before = server.getStore().list("feedback").size();
        FeedbackDetailsActivity form = launch(FeedbackDetailsActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("   ");
        form.findViewById(R.id.tv_feedback_send).performClick();
        settle();
        assertFalse(form.isFinishing());
        assertEquals(before, server.getStore().list("feedback").size());
    }

    @Test
    public void k10_listsHotEventsAndOpensOne() throws Exception {
        HotEventActivity screen = launch(HotEventActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.rv_hot_events);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertEquals("Water festival lucky draw", ((HotEvent.DataListBean) adapter.getData().get(0)).getTitle());

        adapter.getOnItemClickListener().onItemClick(adapter, rows, 0);
        assertEquals(HotEventDetailActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void k11_pointsTheApiAtAnotherAddress() throws Exception {
        UrlConfigActivity screen = launch(UrlConfigActivity.class, new Intent());
        screen.findViewById(R.id.llDotNet).performClick();
        Intent pick = nextStarted(screen);
        UrlConfigDetailActivity detail = launch(UrlConfigDetailActivity.class, pick);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rows, 0);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(server.getBaseUrl() + "api/", PreferenceUtils.getUrlConfigString(screen, "key_api_url"));
    }

    @Test
    public void k12_showsTheHotRanking() throws Exception {
        RankingActivity screen = launch(RankingActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        RankingBean first = (RankingBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertEquals("Cat learns to open the door", first.getTitle());
    }
}
