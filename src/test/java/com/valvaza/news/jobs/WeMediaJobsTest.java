package com.valvaza.news.jobs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctmine.activity.AddEditArticleActivity;
import com.valvaza.news.mctmine.activity.ApplyWeMediaActivity;
import com.valvaza.news.mctmine.activity.IncomeRecordActivity;
import com.valvaza.news.mctmine.activity.NoticeDetailActivity;
import com.valvaza.news.mctmine.activity.WorksDetailActivity;
import com.valvaza.news.mctmine.activity.WorksManagerActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs M1-M5: the we-media creator area, for a logged-in author (member 1001 of the seeds). */
public class WeMediaJobsTest extends JobTest {

    @Before
    public void logInAsAuthor() {
        Context app = RuntimeEnvironment.getApplication();
        // The session the start flow (home/open_app) leaves behind.
        ApiSession.saveUuidAndToken(app, "5f0c1e2d3b4a59687766554433221100", "");
        PreferenceUtils.putNoClearInt(app, "memberId", 1001);
        PreferenceUtils.putNoClearString(app, "member", "85510000001");
        PreferenceUtils.putNoClearString(app, "nickname", "Dara");
        PreferenceUtils.putNoClearBoolean(app, "is_media_member", true);
        PreferenceUtils.putNoClearLong(app, "media_user_id", 9001L);
    }

    private JsonObject work(long id) {
        for (JsonObject w : server.getStore().list("works")) {
            if (w.get("id").getAsLong() == id) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void m1_submitsAnAuthorApplication() throws Exception {
        ApplyWeMediaActivity activity = launch(ApplyWeMediaActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.et_media)).setText("Dara News");
        ((EditText) activity.findViewById(R.id.et_name)).setText("Dara Sok");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("K1234567");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("85510000001");
        activity.findViewById(R.id.tv_submit).performClick();
        settle();
        List<JsonObject> applies = server.getStore().list("media_applies");
        assertEquals(1, applies.size());
        assertEquals("Dara Sok", applies.get(0).get("realName").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void m1_anApplicationUnderReviewShowsItsStatusInsteadOfTheForm() throws Exception {
        JsonObject apply = new JsonObject();
        apply.addProperty("member_id", 1001);
        apply.addProperty("realName", "Dara Sok");
        apply.addProperty("status", 2);
        server.getStore().add("media_applies", apply);
        ApplyWeMediaActivity activity = launch(ApplyWeMediaActivity.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void m2_listsMyWorksAndReleasesADraft() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_works);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(3, adapter.getData().size());
        // The draft (second, by approval time): "more", then "release".
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, activity.findViewById(R.id.iv_more), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.llayout_release).performClick();
        settle();
        assertEquals(1, work(502).get("isApprove").getAsInt());
        // Tapping an unpublished work opens its detail.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 2);
        Intent next = nextStarted(activity);
        assertEquals(WorksDetailActivity.class.getName(), next.getComponent().getClassName());
        WorksDetailActivity detail = launch(WorksDetailActivity.class, next);
        assertEquals("Market prices this week", ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString());
    }

    @Test
    public void m3_editsAnArticleOfMine() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_works)).getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, activity.findViewById(R.id.iv_more), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.llayout_update).performClick();
        AddEditArticleActivity editor = launch(AddEditArticleActivity.class, nextStarted(activity));
        // The editor page (a WebView) reports it has loaded, then hands back its content and the
        // "post" action the way its script does, through an alert.
        WebView page = editor.findViewById(R.id.webview_add_edit);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor/editor.html");
        settle();
        EditText title = editor.findViewById(R.id.et_title);
        assertEquals("Rice harvest starts early", title.getText().toString());
        title.setText("Rice harvest starts two weeks early");
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", "<p>Updated.</p>\u31281", new JsResult(result -> { }));
        settle();
        assertEquals("Rice harvest starts two weeks early", work(501).get("title").getAsString());
        assertEquals("<p>Updated.</p>", work(501).get("content").getAsString());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void m4_readsAPlatformNotice() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        activity.findViewById(R.id.rlayout_notice).performClick();
        settle();
        RecyclerView list = activity.findViewById(R.id.recycler_notice);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent next = nextStarted(activity);
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, next);
        assertEquals("Income is paid monthly", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void m5_showsBalanceAndIncomeRecords() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        activity.findViewById(R.id.rlayout_data).performClick();
        settle();
        assertEquals("$12.5", ((TextView) activity.findViewById(R.id.tv_withdraw_money_value)).getText().toString());
        activity.findViewById(R.id.rl_record).performClick();
        IncomeRecordActivity records = launch(IncomeRecordActivity.class, nextStarted(activity));
        RecyclerView list = records.findViewById(R.id.rv_income_record);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
