/*
 * Drives the we-media creator screens under Robolectric as a logged-in author, and checks both
 * what each screen shows and what lands in the test server's store. A @Before step writes the
 * session and member preferences that every screen reads when launched. Each test launches a
 * screen and taps through it. Where a screen starts another, the test captures that intent and
 * launches the next screen from it. Two private helpers read state back: one finds a stored work
 * by id, the other takes a list row as laid out. The web-based article editor is driven by calling
 * its WebView callbacks and JS alerts by hand, so the order matters: page finished, settle, then
 * input.
 */
package com.valvaza.news.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctmine.activity.AddEditArticleActivity;
import com.valvaza.news.mctmine.activity.AddEditVideoActivity;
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

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The we-media creator area, for a logged-in author (member 1001 of the seeds). */
public class WeMediaJobsTest extends JobTest {

    /**
     * Runs before every test, so each launched screen already finds a logged-in author with the
     * media-member flag set to true.
     */
    @Before
    public void logInAsAuthor() {
        // The application context is used because no activity exists yet; the activities launched
        // later read these values back from it.
        Context app = RuntimeEnvironment.getApplication();
        // The session the start flow (home/open_app) leaves behind.
        ApiSession.saveUuidAndToken(app, "5f0c1e2d3b4a59687766554433221100", "");
        PreferenceUtils.putNoClearInt(app, "memberId", 1001);
        PreferenceUtils.putNoClearString(app, "member", "85510000001");
        PreferenceUtils.putNoClearString(app, "nickname", "Dara");
        PreferenceUtils.putNoClearBoolean(app, "is_media_member", true);
        PreferenceUtils.putNoClearLong(app, "media_user_id", 9001L);
    }

    /**
     * Scans the "works" collection linearly and compares ids as longs; if no work matches it
     * returns null, and a caller's get(...) on that result then throws.
     */
    private JsonObject work(long id) {
        for (JsonObject w : server.getStore().list("works")) {
            if (w.get("id").getAsLong() == id) {
                return w;
            }
        }
        return null;
    }

    /** The row at a position of a screen's list, as it is shown. */
    private static View row(Activity screen, int list, int position) {
        // getChildAt indexes the attached child views, not adapter positions, so position matches
        // the list index only while the list is unscrolled; a row not laid out gives null.
        return ((RecyclerView) screen.findViewById(list)).getChildAt(position);
    }

    @Test
    public void submitsAnAuthorApplicationAndSeesItUnderReview() throws Exception {
        // The first submit, with every field empty, must only raise the fill-all toast and keep
        // the screen open.
        ApplyWeMediaActivity activity = launch(ApplyWeMediaActivity.class, new Intent());
        tap(activity.findViewById(R.id.tv_submit));
        assertEquals(activity.getString(R.string.apply_fill_all), lastToast());
        ((EditText) activity.findViewById(R.id.et_media)).setText("Dara News");
        ((EditText) activity.findViewById(R.id.et_name)).setText("Dara Sok");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("K1234567");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("85510000001");
        // With all four fields filled the screen finishes and writes one application. The checks
        // map et_name to realName, et_media to nickName, et_id_number to idNum and et_phone to
        // contactWay; get(0) assumes no earlier application is stored.
        tap(activity.findViewById(R.id.tv_submit));
        assertTrue(activity.isFinishing());
        JsonObject apply = server.getStore().list("media_applies").get(0);
        assertEquals("Dara Sok", apply.get("realName").getAsString());
        assertEquals("Dara News", apply.get("nickName").getAsString());
        assertEquals("K1234567", apply.get("idNum").getAsString());
        assertEquals("85510000001", apply.get("contactWay").getAsString());

        // A fresh launch reads the stored application back: it shows the not-authorised status
        // label and hides the submit button.
        ApplyWeMediaActivity again = launch(ApplyWeMediaActivity.class, new Intent());
        TextView status = again.findViewById(R.id.tv_status);
        assertTrue(status.isShown());
        assertEquals(again.getString(R.string.media_status_not_auth), status.getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void listsMyWorksAndReleasesADraft() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        // The list order is fixed by the seeds: the work "Market prices this week" is the third
        // row (index 2).
        assertEquals("Market prices this week", ((TextView) row(activity, R.id.recycler_works, 2).findViewById(R.id.tv_title)).getText().toString());
        // The draft (second, by approval time): "more", then "publish".
        tap(row(activity, R.id.recycler_works, 1).findViewById(R.id.iv_more));
        // getLatestDialog returns the most recently shown dialog, which is the one the "more"
        // button just opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llayout_release));
        // After "publish", the store's work 502 has isApprove set to 1.
        assertEquals(1, work(502).get("isApprove").getAsInt());
        // Tapping an unpublished work opens its detail.
        tap(row(activity, R.id.recycler_works, 2));
        // Robolectric records started activities instead of running them, so the detail screen is
        // launched by hand from the captured intent.
        Intent next = nextStarted(activity);
        assertEquals(WorksDetailActivity.class.getName(), next.getComponent().getClassName());
        WorksDetailActivity detail = launch(WorksDetailActivity.class, next);
        assertEquals("Market prices this week", ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString());
        // A layout check: the title must end at or above the point where the time line begins, so
        // the two do not overlap.
        assertTrue(detail.findViewById(R.id.tv_news_title).getBottom() <= detail.findViewById(R.id.tv_news_time).getTop());
        tap(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void writesANewArticle() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        tap(activity.findViewById(R.id.tv_edit));
        // The edit button opens a popup of choices; the latest popup window is that one.
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(choice.getContentView().findViewById(R.id.tv_edit_news));
        AddEditArticleActivity editor = launch(AddEditArticleActivity.class, nextStarted(activity));
        // The editor page (a WebView) reports it has loaded, then hands back its content and the
        // "post" action the way its script does, through an alert.
        WebView page = editor.findViewById(R.id.webview_add_edit);
        // Robolectric's WebView loads no page, so the test calls onPageFinished itself before
        // typing, and then settles.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor/editor.html");
        settle();
        ((EditText) editor.findViewById(R.id.et_title)).setText("Floods close the river road");
        // The photo button opens the picker (storage allowed), the keyboard button the keyboard.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted before the tap, so the photo button goes straight to
        // PhotoPickerActivity.
        tap(editor.findViewById(R.id.ibtn_add_photo));
        assertEquals(PhotoPickerActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
        tap(editor.findViewById(R.id.ibtn_keyboard));
        // The shadow InputMethodManager records whether the keyboard was asked to show.
        assertTrue(shadowOf(editor.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        tap(editor.findViewById(R.id.tv_post));
        // Post does not send the article at once. It loads a javascript: URL that makes the page
        // alert its content with a marker appended, and this marker differs from the one that
        // cancel uses.
        assertEquals("javascript:alert(getContent()+'\u31281')", shadowOf(page).getLastLoadedUrl());
        // Fires the alert that the page would raise. JsResult gets a no-op listener. The stored
        // content must come back with the marker removed.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", "<p>The road is shut until Friday.</p>\u31281", new JsResult(result -> { }));
        settle();
        // The newly written work is taken to be the last one in the store's "works" list.
        JsonObject written = server.getStore().list("works").get(server.getStore().list("works").size() - 1);
        assertEquals("Floods close the river road", written.get("title").getAsString());
        assertEquals("<p>The road is shut until Friday.</p>", written.get("content").getAsString());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancellingTheEditorBeforeItHasLoadedClosesIt() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        tap(activity.findViewById(R.id.tv_edit));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit_news));
        AddEditArticleActivity editor = launch(AddEditArticleActivity.class, nextStarted(activity));
        // The editor page has not finished loading: cancel asks it for its (empty) content.
        WebView page = editor.findViewById(R.id.webview_add_edit);
        // Cancel is tapped before onPageFinished has been called, so the editor must still be able
        // to close.
        tap(editor.findViewById(R.id.tv_canel));
        assertEquals("javascript:alert(getContent()+'\u31282')", shadowOf(page).getLastLoadedUrl());
        // The alert carries only the cancel marker (no content), and that alone must finish the
        // editor.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", "\u31282", new JsResult(result -> { }));
        settle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void setsATappedImageOfTheArticleAsItsCover() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        tap(activity.findViewById(R.id.tv_edit));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit_news));
        AddEditArticleActivity editor = launch(AddEditArticleActivity.class, nextStarted(activity));
        WebView page = editor.findViewById(R.id.webview_add_edit);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor/editor.html");
        settle();
        ((EditText) editor.findViewById(R.id.et_title)).setText("Floods close the river road");
        // The page's script reports the tapped image through the bridge, on the WebView's own thread.
        String image = server.getBaseUrl() + "upload/files/river_road.jpg";
        // The bridge is the object the activity registered on the page under the JavaScript name
        // "edit".
        AddEditArticleActivity.ImageClickBridge bridge = (AddEditArticleActivity.ImageClickBridge) shadowOf(page).getJavascriptInterface("edit");
        // A one-element array lets the other thread's exception handler record a failure. Joining
        // that thread before the assertNull check makes the recorded failure visible here.
        Throwable[] failed = new Throwable[1];
        // The call runs on its own thread, off the main looper. Without the handler above, an
        // exception thrown there would never reach JUnit.
        Thread javaBridge = new Thread(() -> bridge.onClickImage(image, 40, 120), "JavaBridge");
        javaBridge.setUncaughtExceptionHandler((thread, e) -> failed[0] = e);
        javaBridge.start();
        javaBridge.join();
        // Settling after join lets any work that the bridge posted to the main thread run before
        // the cover popup is checked.
        settle();
        assertNull(failed[0]);
        PopupWindow cover = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cover.isShowing());
        tap(cover.getContentView().findViewById(R.id.tv_set_cover));
        tap(editor.findViewById(R.id.tv_post));
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", "<p>The road is shut.</p>\u31281", new JsResult(result -> { }));
        settle();
        JsonObject written = server.getStore().list("works").get(server.getStore().list("works").size() - 1);
        // "Set cover" makes the tapped image URL the first entry of the posted work's thumbs.
        assertEquals(image, written.getAsJsonArray("thumbs").get(0).getAsString());
    }

    @Test
    public void postsAVideoWork() throws Exception {
        // Prepares the device video that the gallery result below points at.
        PublishJobsTest.DeviceVideos.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        tap(activity.findViewById(R.id.tv_edit));
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(choice.getContentView().findViewById(R.id.tv_edit_video));
        AddEditVideoActivity editor = launch(AddEditVideoActivity.class, nextStarted(activity));
        // No player until a video is chosen; the gallery hands back the device's video, which is uploaded.
        assertEquals(View.GONE, editor.findViewById(R.id.upload_video_player).getVisibility());
        tap(editor.findViewById(R.id.tv_upload_desc));
        Intent gallery = nextStarted(editor);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Delivers RESULT_OK with the video's content URI to the editor, as if the gallery had
        // returned it.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        settle();
        // Once a video is chosen, the player that started hidden is shown.
        assertTrue(editor.findViewById(R.id.upload_video_player).isShown());
        ((EditText) editor.findViewById(R.id.et_title)).setText("Boats on the river");
        ((EditText) editor.findViewById(R.id.et_video_desc)).setText("The evening race.");
        tap(editor.findViewById(R.id.tv_post));

        JsonObject written = server.getStore().list("works").get(server.getStore().list("works").size() - 1);
        assertEquals("Boats on the river", written.get("title").getAsString());
        // The video description is stored as the work's summary.
        assertEquals("The evening race.", written.get("summary").getAsString());
        // The stored content is the uploaded file's name. Only its ending is checked, since the
        // part before "_river.mp4" is not fixed.
        assertTrue(written.get("content").getAsString().endsWith("_river.mp4"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void readsAPlatformNotice() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        // The notice tab is selected first, and drawFrame lays the list out so its rows exist.
        tap(activity.findViewById(R.id.rlayout_notice));
        TaskJobsTest.drawFrame(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_notice);
        // The count comes from the adapter's data rather than from the child views, so it does not
        // depend on how many rows are laid out.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        tap(list.getChildAt(1));
        Intent next = nextStarted(activity);
        assertEquals(NoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, next);
        assertEquals("Income is paid monthly", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The text helper reads the content view's text, which must be the plain notice body.
        assertEquals("Income is paid on the 5th.", text(detail, R.id.tv_content));
        assertTrue(detail.findViewById(R.id.tv_title).getBottom() <= detail.findViewById(R.id.tv_time).getTop());
        // Checks the vertical order title, then time, then content, with no overlap between them.
        assertTrue(detail.findViewById(R.id.tv_time).getBottom() <= detail.findViewById(R.id.tv_content).getTop());
        tap(detail.findViewById(R.id.iv_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void showsBalanceAndIncomeRecords() throws Exception {
        WorksManagerActivity activity = launch(WorksManagerActivity.class, new Intent());
        tap(activity.findViewById(R.id.rlayout_data));
        TaskJobsTest.drawFrame(activity);
        TextView balance = activity.findViewById(R.id.tv_withdraw_money_value);
        assertTrue(balance.isShown());
        // The balance text is checked exactly as shown, currency sign included.
        assertEquals("$12.5", balance.getText().toString());
        tap(activity.findViewById(R.id.rl_record));
        IncomeRecordActivity records = launch(IncomeRecordActivity.class, nextStarted(activity));
        // The second record row (index 1) must be visible and be the withdrawal entry.
        View second = row(records, R.id.rv_income_record, 1);
        assertTrue(second.isShown());
        assertEquals("Withdrawal", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
    }
}
