/*
 * Drives one news item's interactions through real screens under Robolectric: comments and
 * replies, praise, favourite, share, repost and report. Each test opens a screen, taps its views,
 * launches whatever intent that screen started, and then checks both the UI and the rows the test
 * server's store recorded. The JobTest helpers (launch, tap, settle, nextStarted, lastToast,
 * server) carry every flow. The member is logged in only by writing preferences before a screen
 * opens, so the helpers that open screens call login() first. Dialogs are read through
 * ShadowDialog.getLatestDialog, so each one must be read right after the tap that showed it.
 */
package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.base.adapter.NewsListAdapter2;
import com.valvaza.news.mctcomment.activity.CommentPopEmojiActivity;
import com.valvaza.news.mctforward.activity.ForwardActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.gallery.activity.GalleryCommentActivity;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interactions on a news item (comments and replies, praise, favourite, share, repost, report). */
public class InteractionJobsTest extends JobTest {
    /**
     * Every test opens this news id. The store must hold a news row with this id, because the
     * tests read its share count and build praise and favourite keys such as "m1001/5001" from it.
     */
    static final long NEWS_ID = 5001;

    /** Logs in as the seeded user 1001 the way UserSession.saveLoginInfo leaves the prefs. */
    static void login() {
        // The tests later assert these values on server rows (member_id 1001) and in praise keys
        // ("m1001/..."), so they must stay in step with those expectations.
        PreferenceUtils.putNoClearInt(RuntimeEnvironment.getApplication(), "memberId", 1001);
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "member", "85510000001");
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "nickname", "Dara");
    }

    private NewsDetailActivity openNews() throws InterruptedException {
        login();
        // Both storage permissions are granted before launch, so the detail screen already holds
        // them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        // Each extra has a distinct type: the id is a long, the channel is a string, and the type
        // and source are ints. A getter of another type would not find them.
        intent.putExtra("detail_id", NEWS_ID);
        intent.putExtra("channel_id", "2");
        intent.putExtra("news_type", 1);
        intent.putExtra("source", 1);
        return launch(NewsDetailActivity.class, intent);
    }

    /** Opens the news and its share sheet (MoreDialog) from the bottom bar's share icon. */
    private Dialog openShareSheet(NewsDetailActivity detail) throws Exception {
        // The sheet is taken as the latest dialog, so no other dialog may appear between this tap
        // and the read.
        tap(detail.findViewById(R.id.ivShare2));
        return ShadowDialog.getLatestDialog();
    }

    /** Swipes the share sheet's row of targets until the target shows. */
    private static View reveal(View target) throws InterruptedException {
        // The target's grandparent is cast as the scroll view, so the targets must sit in one
        // container directly inside the HorizontalScrollView. getLeft is relative to that
        // container, which is the scroll view's child, so it equals the offset that brings the
        // target to the row's start. For example, a target at left 480 scrolls the row to x = 480.
        HorizontalScrollView row = (HorizontalScrollView) target.getParent().getParent();
        row.scrollTo(target.getLeft(), 0);
        settle();
        return target;
    }

    /** Types into the comment editor the app opened and taps Send. */
    private CommentPopEmojiActivity send(Intent editor, String text) throws InterruptedException {
        // The started intent is checked before launching, so a tap that opened another screen
        // fails here rather than at a missing view later.
        assertEquals(CommentPopEmojiActivity.class.getName(), editor.getComponent().getClassName());
        CommentPopEmojiActivity activity = launch(CommentPopEmojiActivity.class, editor);
        ((EditText) activity.findViewById(R.id.et_comment_input)).setText(text);
        tap(activity.findViewById(R.id.tv_comment_push));
        return activity;
    }

    /**
     * Returns the newest row of a store list, the last one added. On an empty list, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private JsonObject last(String list) {
        List<JsonObject> rows = server.getStore().list(list);
        return rows.get(rows.size() - 1);
    }

    /** The comments screen of a news item (GalleryCommentActivity, as the gallery's comment icon opens it). */
    private FragmentActivity openComments() throws InterruptedException {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryCommentActivity.class);
        // The comments screen takes the id as "news_id", while the detail screen takes it as
        // "detail_id".
        intent.putExtra("news_id", NEWS_ID);
        intent.putExtra("rc", 1);
        return launch(GalleryCommentActivity.class, intent);
    }

    /**
     * Holds a finger on a row of a list past the long-press time, then lifts it, as a user does: on
     * the row's margin under its avatar, where no view of the row takes the touch for itself.
     */
    private static void longPress(RecyclerView list, View row) throws InterruptedException {
        // A row that is not laid out has zero height, and the press would then land outside it.
        assertTrue("not shown", row.isShown() && row.getHeight() > 0);
        // The press lands two pixels inside the row's left and bottom edges, in the list's
        // coordinates. For example, a row spanning left 0 to bottom 200 is pressed at (2, 198).
        longPress(list, row.getLeft() + 2, row.getBottom() - 2);
    }

    private static Drawable likeArt(View row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable. getCurrent resolves a state
        // or level drawable to the one actually drawn, so liked and unliked rows can be told
        // apart.
        return ((TextView) row.findViewById(R.id.tv_like_count)).getCompoundDrawables()[2].getCurrent();
    }

    private static View row(Activity screen, int position) {
        // findViewByPosition returns null for a row that is not laid out, and callers would then
        // throw NullPointerException.
        return ((RecyclerView) screen.findViewById(R.id.rv_comment)).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void writesACommentFromTheNewsBottomBar() throws Exception {
        NewsDetailActivity detail = openNews();
        // Tapping the bottom bar's comment field starts the separate editor screen instead of
        // typing in place. nextStarted hands that intent to send.
        tap(detail.findViewById(R.id.etComment));

        CommentPopEmojiActivity editor = send(nextStarted(detail), "Well built");

        JsonObject comment = last("reviews");
        assertEquals("Well built", comment.get("review_content").getAsString());
        assertEquals(NEWS_ID, comment.get("news_id").getAsLong());
        assertEquals(1001, comment.get("member_id").getAsLong());
        // After a successful send, the editor finishes itself.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theEmojiPanelTypesAnEmoji() throws Exception {
        // The editor is launched on its own, with no news screen behind it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentPopEmojiActivity.class)
                .putExtra("showView", 2).putExtra("newsId", NEWS_ID);
        CommentPopEmojiActivity editor = launch(CommentPopEmojiActivity.class, intent);
        RecyclerView page = ((View) editor.findViewById(R.id.vp_emoji)).findViewById(R.id.rlv_comment_emoji);

        // Position 0 of the emoji page is its first emoji. Tapping it writes that emoji into the
        // input.
        tap(page.getLayoutManager().findViewByPosition(0).findViewById(R.id.ejtv_icon));
        String typed = ((EditText) editor.findViewById(R.id.et_comment_input)).getText().toString();
        assertFalse(typed.isEmpty());
        // Position 31 of the first page holds the delete key. The input is empty after one press,
        // so one delete removes the whole emoji and not just one char of it.
        tap(page.getLayoutManager().findViewByPosition(31).findViewById(R.id.iv_emoji_delete));
        assertEquals("", ((EditText) editor.findViewById(R.id.et_comment_input)).getText().toString());
    }

    @Test
    public void opensTheRepliesOfACommentAndRepliesToIt() throws Exception {
        FragmentActivity comments = openComments();
        // The first row of the loaded list is the comment that the reply below is tied to.
        assertEquals("Finally!", ((TextView) row(comments, 0).findViewById(R.id.tv_content)).getText().toString());

        tap(row(comments, 0).findViewById(R.id.tv_content));
        // The comment list is the activity's first fragment, and the replies sheet is a
        // DialogFragment in that fragment's child manager. Both lookups rely on that order.
        Fragment list = comments.getSupportFragmentManager().getFragments().get(0);
        Dialog replies = ((DialogFragment) list.getChildFragmentManager().getFragments().get(0)).getDialog();
        RecyclerView rows = replies.findViewById(R.id.rv_comment);
        // findViewById on the list returns the first match, which is the parent comment's text at
        // the top of the sheet.
        assertEquals("Finally!", ((TextView) rows.findViewById(R.id.tv_comment_content)).getText().toString());
        // Position 2 holds the reply that the copy step below works on.
        assertEquals("It took long enough.", ((TextView) rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_content)).getText().toString());

        // A long press on a reply offers to copy it: its text goes to the clipboard.
        longPress(rows, rows.getLayoutManager().findViewByPosition(2));
        // The copy menu is the dialog the long press just showed.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("It took long enough.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", lastToast());

        // This view in the reply sheet starts the editor for a reply to the open comment.
        tap(replies.findViewById(R.id.tv_comment_view));
        send(nextStarted(comments), "At last");
        JsonObject reply = last("replies");
        assertEquals("At last", reply.get("review_content").getAsString());
        // The reply is stored with parent_id 9001, the id of the comment it answers.
        assertEquals(9001, reply.get("parent_id").getAsLong());
    }

    @Test
    public void likesACommentAndDeletesOnlyTheUsersOwn() throws Exception {
        // This comment belongs to member 1001. It is added before the screen opens so the first
        // load includes it. It shows at row 0, above the comment already in the store at row 1.
        JsonObject own = new JsonObject();
        own.addProperty("review_id", 9100);
        own.addProperty("news_id", NEWS_ID);
        own.addProperty("member_id", 1001);
        own.addProperty("nick_name", "Dara");
        own.addProperty("review_content", "Mine");
        own.addProperty("review_time", "2023-11-16 08:00:00");
        server.getStore().add("reviews", own);
        FragmentActivity comments = openComments();

        tap(row(comments, 1).findViewById(R.id.tv_like_count));
        // A comment praise is keyed "m<member>/review/<comment id>". A news praise drops the
        // middle part.
        assertTrue(server.getStore().praises.contains("m1001/review/9001"));
        // The liked comment's like shows its own art, not the unliked one's.
        assertNotSame(likeArt(row(comments, 0)).getConstantState(), likeArt(row(comments, 1)).getConstantState());
        // Delete is hidden on a comment of another member. Only row 0, the user's own, offers it.
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tv_delete_comment).getVisibility());
        tap(row(comments, 0).findViewById(R.id.tv_delete_comment));
        // tv_right confirms the deletion in the dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));

        // The store and the adapter both drop to one row, so the list updates without a reload.
        assertEquals(1, server.getStore().list("reviews").size());
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) comments.findViewById(R.id.rv_comment)).getAdapter()).getData().size());

        // Dara's like counts for Sophea too.
        PreferenceUtils.putNoClearInt(RuntimeEnvironment.getApplication(), "memberId", 1002);
        assertEquals("1", text(row(launch(GalleryCommentActivity.class, comments.getIntent()), 0), R.id.tv_like_count));
    }

    @Test
    public void praisesANews() throws Exception {
        // Opened from the Home list's pinned row (For you, row 0), which stays behind the detail.
        login();
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = main.findViewById(R.id.rv_news);
        NewsListAdapter2 rows = (NewsListAdapter2) list.getAdapter();
        // The loaded Home list puts this news first among its data rows.
        assertEquals(NEWS_ID, rows.getData().get(0).getNews_id());
        // BaseQuickAdapter counts header views before data, so data row 0 sits at position
        // getHeaderLayoutCount(). For example, one header puts it at position 1.
        tap(list.findViewHolderForAdapterPosition(rows.getHeaderLayoutCount()).itemView);
        // The detail is launched from the intent the list started, so the list stays alive behind
        // it.
        NewsDetailActivity detail = launch(NewsDetailActivity.class, nextStarted(main));

        tap(detail.findViewById(R.id.rlLike));

        assertTrue(server.getStore().praises.contains("m1001/" + NEWS_ID));
        // The list's own item reads as praised, so a praise on the detail reaches the row left
        // behind.
        assertTrue(rows.getData().get(0).isIs_praise());
    }

    @Test
    public void favouritesANewsAndTakesItBack() throws Exception {
        NewsDetailActivity detail = openNews();

        tap(detail.findViewById(R.id.flFavorite));
        assertTrue(server.getStore().favorites.contains("m1001/" + NEWS_ID));

        // A second tap takes the favourite back, and the store key is removed again.
        tap(detail.findViewById(R.id.flFavorite));
        assertFalse(server.getStore().favorites.contains("m1001/" + NEWS_ID));
    }

    @Test
    public void sharesANewsToLineAndTheShareCounts() throws Exception {
        NewsDetailActivity detail = openNews();

        TextView line = openShareSheet(detail).findViewById(R.id.tv_more_line);
        assertEquals("LINE", line.getText().toString());
        tap(line);

        Intent sent = nextStarted(detail);
        // The share goes out as an intent with a "line" scheme.
        assertEquals("line", sent.getData().getScheme());
        // The link to the article is URL-encoded inside the data, so "/" appears as "%2F".
        assertTrue(sent.getDataString().contains("article%2F" + NEWS_ID));
        // A single share brings the stored share_count to 1.
        assertEquals(1, server.getStore().news(NEWS_ID).get("share_count").getAsInt());
    }

    @Test
    public void theSystemShareSendsTheTitleThenTheLink() throws Exception {
        NewsDetailActivity detail = openNews();

        // The system-share target starts off-screen in the row, so it is scrolled into view before
        // the tap.
        tap(reveal(openShareSheet(detail).findViewById(R.id.tv_more_share_to_system)));

        Intent send = nextStarted(detail);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the news title, a newline, then the link, which begins with "http".
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("New bridge opens across the river\nhttp"));
    }

    @Test
    public void qqSaysItIsNotAvailableAndTheProgressClosesOnReturn() throws Exception {
        NewsDetailActivity detail = openNews();

        tap(reveal(openShareSheet(detail).findViewById(R.id.tv_more_qq)));
        assertEquals("QQ is not available", lastToast());
        // A progress dialog stays open after the toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Pausing and resuming stand for leaving the app and coming back. settle runs the posted
        // work, and the resume closes the progress dialog.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        settle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void repostsANewsAndAlsoCommentsOnIt() throws Exception {
        NewsDetailActivity detail = openNews();
        tap(openShareSheet(detail).findViewById(R.id.tv_more_republish));
        Intent forward = nextStarted(detail);
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());

        ForwardActivity activity = launch(ForwardActivity.class, forward);
        ((EditText) activity.findViewById(R.id.editText)).setText("Worth a read");
        // The comment option is switched on before releasing, so one release writes both a forward
        // row and a comment row.
        tap(activity.findViewById(R.id.llPublishComment));
        tap(activity.findViewById(R.id.tvRelease));

        // Row 0 is taken as this repost, so the forwards list must be empty before the test.
        JsonObject repost = server.getStore().list("forwards").get(0);
        assertEquals(NEWS_ID, repost.get("objectId").getAsLong());
        assertEquals("Worth a read", repost.get("remark").getAsString());
        // The same text is also stored as a comment on the news.
        assertEquals("Worth a read", last("reviews").get("review_content").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsANewsWithAReason() throws Exception {
        NewsDetailActivity detail = openNews();
        tap(openShareSheet(detail).findViewById(R.id.tv_more_report_news));

        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.rv_report_title);
        View reason = reasons.getLayoutManager().findViewByPosition(0);
        assertEquals("False or misleading", ((TextView) reason.findViewById(R.id.tv_report_title)).getText().toString());
        // A single tap on a reason sends the report. No confirm step follows.
        tap(reason);

        JsonObject report = server.getStore().list("reports").get(0);
        // objectId holds the news id as a string, and contentId is "1" for the first reason.
        assertEquals(String.valueOf(NEWS_ID), report.get("objectId").getAsString());
        assertEquals("1", report.get("contentId").getAsString());
    }
}
