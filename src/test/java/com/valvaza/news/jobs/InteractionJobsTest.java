package com.valvaza.news.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.gallery.activity.GalleryCommentActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1-D7: the interactions on a news item (comments, praise, favourite, share, repost, report). */
public class InteractionJobsTest extends JobTest {
    static final long NEWS_ID = 5001;

    /** Logs in as the seeded user 1001 the way UserSession.saveLoginInfo leaves the prefs. */
    private static void login() {
        PreferenceUtils.putNoClearInt(RuntimeEnvironment.getApplication(), "memberId", 1001);
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "member", "85510000001");
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "nickname", "Dara");
    }

    /** A finger tap (the bottom bar listens to touches, not clicks), past the app's double-tap guard. */
    private static Intent detailIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("detail_id", NEWS_ID);
        intent.putExtra("channel_id", "2");
        intent.putExtra("news_type", 1);
        intent.putExtra("source", 1);
        return intent;
    }

    /** Opens the news and its "more" sheet (MoreDialog) from the bottom bar's share icon. */
    private Dialog openMoreSheet(NewsDetailActivity[] shown) throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        shown[0] = launch(NewsDetailActivity.class, detailIntent());
        tap(shown[0].findViewById(R.id.ivShare2));
        return ShadowDialog.getLatestDialog();
    }

    /** The view of one row of a list, laid out as on a phone screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<JsonObject> reviewsOfNews() {
        return server.getStore().list("reviews");
    }

    @Test
    public void d1_writesACommentOnANews() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentPopEmojiActivity.class);
        intent.putExtra("showView", -1);
        intent.putExtra("bundle_key_news_type", -1);
        intent.putExtra("newsId", NEWS_ID);
        CommentPopEmojiActivity activity = launch(CommentPopEmojiActivity.class, intent);

        ((EditText) activity.findViewById(R.id.et_comment_input)).setText("Well built");
        AppUtils.lastClickTime = 0;
        activity.findViewById(R.id.tv_comment_push).performClick();
        settle();

        JsonObject last = reviewsOfNews().get(reviewsOfNews().size() - 1);
        assertEquals("Well built", last.get("review_content").getAsString());
        assertEquals(NEWS_ID, last.get("news_id").getAsLong());
        assertEquals(1001, last.get("member_id").getAsLong());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void d2_readsTheCommentsAndLikesOne() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryCommentActivity.class);
        intent.putExtra("news_id", NEWS_ID);
        intent.putExtra("rc", 1);
        GalleryCommentActivity activity = launch(GalleryCommentActivity.class, intent);

        View row = row(activity.findViewById(R.id.rv_comment), 0);
        assertEquals("Finally!", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        row.findViewById(R.id.tv_like_count).performClick();
        settle();
        assertTrue(server.getStore().praises.contains("m1001/review/9001"));
    }

    @Test
    public void d2_deletesOnlyTheUsersOwnComment() throws Exception {
        login();
        JsonObject own = new JsonObject();
        own.addProperty("review_id", 9100);
        own.addProperty("news_id", NEWS_ID);
        own.addProperty("member_id", 1001);
        own.addProperty("nick_name", "Dara");
        own.addProperty("review_content", "Mine");
        server.getStore().add("reviews", own);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryCommentActivity.class);
        intent.putExtra("news_id", NEWS_ID);
        GalleryCommentActivity activity = launch(GalleryCommentActivity.class, intent);

        RecyclerView list = activity.findViewById(R.id.rv_comment);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_delete_comment).getVisibility());
        View delete = row(list, 0).findViewById(R.id.tv_delete_comment);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle();

        assertEquals(1, server.getStore().list("reviews").size());
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void d3_praisesANews() throws Exception {
        login();
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent());

        tap(activity.findViewById(R.id.rlLike));

        assertTrue(server.getStore().praises.contains("m1001/" + NEWS_ID));
    }

    @Test
    public void d4_favouritesANewsAndTakesItBack() throws Exception {
        login();
        NewsDetailActivity activity = launch(NewsDetailActivity.class, detailIntent());

        tap(activity.findViewById(R.id.flFavorite));
        assertTrue(server.getStore().favorites.contains("m1001/" + NEWS_ID));

        tap(activity.findViewById(R.id.flFavorite));
        assertFalse(server.getStore().favorites.contains("m1001/" + NEWS_ID));
    }

    @Test
    public void d5_sharesANewsThroughTheSystemShareSheet() throws Exception {
        NewsDetailActivity[] detail = new NewsDetailActivity[1];
        openMoreSheet(detail).findViewById(R.id.tv_more_share_to_system).performClick();

        Intent send = nextStarted(detail[0]);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("article/" + NEWS_ID + "?"));
    }

    @Test
    public void d6_repostsANewsWithARemark() throws Exception {
        NewsDetailActivity[] detail = new NewsDetailActivity[1];
        openMoreSheet(detail).findViewById(R.id.tv_more_republish).performClick();
        Intent forward = nextStarted(detail[0]);
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());

        ForwardActivity activity = launch(ForwardActivity.class, forward);
        ((EditText) activity.findViewById(R.id.editText)).setText("Worth a read");
        AppUtils.lastClickTime = 0;
        activity.findViewById(R.id.tvRelease).performClick();
        settle();

        JsonObject repost = server.getStore().list("forwards").get(0);
        assertEquals(NEWS_ID, repost.get("objectId").getAsLong());
        assertEquals("Worth a read", repost.get("remark").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void d7_reportsANewsWithAReason() throws Exception {
        NewsDetailActivity[] detail = new NewsDetailActivity[1];
        openMoreSheet(detail).findViewById(R.id.tv_more_report_news).performClick();
        settle();

        View reason = row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_report_title), 0);
        assertEquals("False or misleading", ((TextView) reason.findViewById(R.id.tv_report_title)).getText().toString());
        reason.performClick();
        settle();

        JsonObject report = server.getStore().list("reports").get(0);
        assertEquals(String.valueOf(NEWS_ID), report.get("objectId").getAsString());
        assertEquals("1", report.get("contentId").getAsString());
    }
}
