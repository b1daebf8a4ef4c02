/*
 * Drives the app's publish flows end to end under Robolectric: each test opens a screen, goes
 * through the "+" publish window into a compose screen, fills it in, and then checks what the
 * server store received or what the screens show. The private helpers build on each other:
 * publishMenu taps a "+" and one menu row and returns the intent that row started, pickPhoto goes
 * through the add-photo dialog and the photo picker back into a compose screen, and tipOff
 * combines both. Results of started screens are handed back by hand with receiveResult, so a test
 * must take each started intent with nextStarted before it answers it. logIn runs before every
 * test and closePopup after it, so each test starts logged in and without an open publish window.
 */
package com.valvaza.news.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctmine.activity.UserDynamicActivity2;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctrelease.activity.CameraActivity;
import com.valvaza.news.mctrelease.activity.EditLocationActivity;
import com.valvaza.news.mctrelease.activity.ReleaseActivity;
import com.valvaza.news.mctrelease.activity.ReleaseLocationActivity;
import com.valvaza.news.mctrelease.activity.SearchDetailAddressActivity;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.life.LifeTabSecondaryFragmentActivity;
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity;
import com.valvaza.news.mvvm.module.publish.video.PublishVideoCoverEditActivity;
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity;
import com.valvaza.newslite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the centre "+" button and the life home's "+", for a logged-in member (1001 of the seed). */
public class PublishJobsTest extends JobTest {

    /**
     * Runs before each test, before any screen is launched, so every screen a test opens starts
     * with the session, the member preferences and the storage and camera permissions already in
     * place.
     */
    @Before
    public void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        // The session the start flow (home/open_app) leaves behind.
        ApiSession.saveUuidAndToken(app, "5f0c1e2d3b4a59687766554433221100", "");
        // Member id 1001 is the id that aTipOffIsListedOnTheUsersLifeTab later passes to the user
        // page to find the new tip-off.
        PreferenceUtils.putNoClearInt(app, "memberId", 1001);
        PreferenceUtils.putNoClearString(app, "member", "85510000001");
        PreferenceUtils.putNoClearString(app, "nickname", "Dara");
        // The user allows the app to read the album and to use the camera when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The publish window is reached through the static getInstance accessor rather than through an
     * activity, so it is closed after every test.
     */
    @After
    public void closePopup() {
        ReleasePopupWindow.getInstance().close();
    }

    /** Taps the "+" (of the bottom bar or the life home), then one row of the publish window it opens. */
    private static Intent publishMenu(Activity screen, int plus, int row) throws Exception {
        // The popup exists only after this tap, so the row lookup in the next line must follow it;
        // getLatestPopupWindow then returns the window this tap opened.
        tap(screen.findViewById(plus));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row));
        // The returned intent is what the row started; in theEstateFormLabelsItsTypeRows it is
        // ignored because that row opens a second popup instead of a screen.
        return nextStarted(screen);
    }

    /** The view under root that shows the text. */
    private static View withText(View root, String text) {
        // Searches depth first, parent before children, and returns the first match. contentEquals
        // compares characters, so styled or editable text still matches a plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a leaf view that did not match skips
        // the loop and the method returns null; null is also the result when no view in the tree
        // matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the screen until the view shows, as the user's swipe does. */
    private static View scrolledTo(View view) throws InterruptedException {
        // The rectangle is the view's own bounds in its own coordinates, and immediate is true, so
        // the ancestors scroll it into view at once; settle lets the scroll apply before the
        // caller taps.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        return view;
    }

    /** A JPEG picture of the device. */
    private static File picture(File file) throws Exception {
        // The parent is created first because the crop output path may not exist yet; the mkdirs
        // result is not checked.
        file.getParentFile().mkdirs();
        // A 320 by 180 bitmap is filled with one colour and written as a JPEG at quality 90;
        // try-with-resources closes the stream, so the file is complete before its Uri is handed
        // out.
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The photo grid's add cell, "Local album" in its menu, then one picture chosen in the system's picker. */
    private void pickPhoto(Activity screen, RecyclerView grid) throws Exception {
        // The add cell is taken as the grid's last child, which holds only while the grid ends
        // with it; in an empty grid, as in photoCellOpensTheCamera, it is child 0.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.rl_add_photo));
        // The option is found by the text of local_album, so it still matches if that string
        // changes; if the dialog has no such text, withText returns null and tap receives null.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.local_album)));
        Intent pickerIntent = nextStarted(screen);
        PhotoPickerActivity picker = launch(PhotoPickerActivity.class, pickerIntent);
        // The picker itself starts a further screen; answering that one with the Uri of a new JPEG
        // lets the picker set its own result code and intent.
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(new File(screen.getCacheDir(), "market.jpg")))));
        // The picker's result goes back to the compose screen under the intent that screen
        // started, so both results must be answered in this order.
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** A tip-off written on the life home's "+": title, text and one photo. */
    private ReleaseActivity tipOff(String title) throws Exception {
        // Sends nothing, so callers choose whether to send and what title to use; an empty title
        // is how aTipOffWithoutATitleIsNotSent checks the title rule.
        LifeTabSecondaryFragmentActivity life = launch(LifeTabSecondaryFragmentActivity.class, new Intent());
        ReleaseActivity release = launch(ReleaseActivity.class, publishMenu(life, R.id.iv_top_release, R.id.rLayoutDisclosure));
        ((EditText) release.findViewById(R.id.edit_title)).setText(title);
        ((EditText) release.findViewById(R.id.edit_content)).setText("Cars cannot pass since noon.");
        pickPhoto(release, release.findViewById(R.id.recycle_content));
        return release;
    }

    @Test
    public void publishesADynamicWithAPhotoAndATopic() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        PublishNewsFeedActivity publish = launch(PublishNewsFeedActivity.class, publishMenu(main, R.id.rlDynamic, R.id.rLayoutDynamic));
        EditText text = publish.findViewById(R.id.et_content);
        // The trailing space and the cursor at the end place the chosen topic after the typed
        // words, which gives the expected description of typed text followed by the topic.
        text.setText("Rain all day in Phnom Penh ");
        text.setSelection(text.length());
        tap(publish.findViewById(R.id.iv_topic));
        // The topic search is a dialog fragment looked up by its tag; it exists only after the
        // topic icon was tapped.
        DialogFragment topics = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("SearchTopicFragment");
        ((EditText) topics.requireView().findViewById(R.id.et_search)).setText("street");
        settle();
        // The typed words come first (to create a topic), then the topic found.
        RecyclerView found = topics.requireView().findViewById(R.id.rv_topics);
        // Child 1 is the first topic the search found; it is the row tapped next.
        assertEquals("#Street food#", ((TextView) found.getChildAt(1).findViewById(R.id.tv_topic_name)).getText().toString());
        tap(found.getChildAt(1));
        pickPhoto(publish, publish.findViewById(R.id.rv_photos));
        tap(publish.findViewById(R.id.tv_send));

        // Exactly one post is expected in the "dynamics" list once the send has finished.
        List<JsonObject> posts = server.getStore().list("dynamics");
        assertEquals(1, posts.size());
        // Description and topic are trimmed, so leading or trailing spaces the server keeps do not
        // change the result.
        assertEquals("Rain all day in Phnom Penh #Street food#", posts.get(0).get("description").getAsString().trim());
        assertEquals("Street food", posts.get(0).getAsJsonArray("topicTitleList").get(0).getAsString().trim());
        assertEquals(1, posts.get(0).getAsJsonArray("imageList").size());
        // isFinishing shows that the compose screen closed itself after a successful send.
        assertTrue(publish.isFinishing());
    }

    /** The device's media store, holding one video. */
    public static class DeviceVideos extends ContentProvider {
        /**
         * Static so that install, which writes the file, and query, which runs on the instance
         * Robolectric creates, share the same file.
         */
        static File video;

        /** A video file on the device, and the media store that lists it. */
        static void install() throws Exception {
            // The file holds 4096 bytes and is not a real video; only its path and its length
            // reach the app, as DATA and SIZE.
            video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "river.mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[4096]);
            }
            // "media" is the MediaStore authority, so MediaStore queries made by the app reach
            // this provider.
            Robolectric.buildContentProvider(DeviceVideos.class).create("media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, selection, arguments and order are all ignored and there is always exactly
            // one row; the projection must not be null, since its length sizes the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each requested column gets a value: DATA is the file path, DURATION is 15000
                // milliseconds, SIZE is the file length, TITLE is "river", and every other column,
                // such as the id, gets 1L.
                row[i] = MediaStore.Video.Media.DATA.equals(projection[i]) ? video.getPath()
                        : MediaStore.Video.Media.DURATION.equals(projection[i]) ? 15000L
                        : MediaStore.Video.Media.SIZE.equals(projection[i]) ? video.length()
                        : MediaStore.Video.Media.TITLE.equals(projection[i]) ? "river" : 1L;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same type is returned for every uri.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, delete and update return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aVideoPostShowsThatTheVideoCannotBeCompressed() throws Exception {
        // Installed before the list screen launches, so the screen's query already finds the one
        // video.
        DeviceVideos.install();
        MainActivity main = launch(MainActivity.class, new Intent());
        PublishVideoListActivity videos = launch(PublishVideoListActivity.class, publishMenu(main, R.id.rlDynamic, R.id.rLayoutVideo));
        // Child 0 is the single row the provider returns.
        tap(((RecyclerView) videos.findViewById(R.id.rv_local_video)).getChildAt(0));
        tap(videos.findViewById(R.id.tv_next));
        // The cover: a picture of the album, cropped by the system's crop screen.
        Intent coverIntent = nextStarted(videos);
        PublishVideoCoverEditActivity cover = launch(PublishVideoCoverEditActivity.class, coverIntent);
        tap(cover.findViewById(R.id.tv_album));
        shadowOf(cover).receiveResult(nextStarted(cover), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(new File(cover.getCacheDir(), "sunset.jpg")))));
        Intent crop = nextStarted(cover);
        // The crop intent names its output file in EXTRA_OUTPUT, and a JPEG is written there,
        // because the crop result sent next carries no data and the picture exists only at that
        // path.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(cover).receiveResult(crop, Activity.RESULT_OK, null);
        // The cover screen's result goes back to the list screen under the intent it started, as
        // with the photo picker.
        shadowOf(videos).receiveResult(coverIntent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        settle();
        // The title dialog is a fragment found by its "input_video_title" tag; it appears once the
        // cover result has been handled.
        View title = ((DialogFragment) videos.getSupportFragmentManager().findFragmentByTag("input_video_title")).requireView();
        ((EditText) title.findViewById(R.id.et_title)).setText("Sunset on the river");
        tap(title.findViewById(R.id.tv_confirm));

        // The title passed the check; the home shows the post failed (the stand-in has no video compressor) with Retry.
        assertTrue(videos.isFinishing());
        // The state text is compared with the video_publish_failed string resource, so the check
        // follows the translated text.
        assertEquals(main.getString(R.string.video_publish_failed), ((TextView) main.findViewById(R.id.tv_publish_video_state)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_retry_publish).isShown());
    }

    @Test
    public void aTipOffIsListedOnTheUsersLifeTab() throws Exception {
        ReleaseActivity release = tipOff("Road flooded on Street 271");
        tap(release.findViewById(R.id.tv_send));
        assertTrue(release.isFinishing());
        List<JsonObject> posts = server.getStore().list("life_posts");
        // The last post in the list is taken as the newest.
        JsonObject post = posts.get(posts.size() - 1);
        assertEquals("tip_off", post.get("kind").getAsString());
        assertEquals(1, post.getAsJsonArray("imageList").size());

        // Mine's "my page", then its life tab.
        UserDynamicActivity2 page = launch(UserDynamicActivity2.class, new Intent().putExtra("memberId", 1001).putExtra("initPage", 0));
        // The tab strip's first child holds the tabs; the strip is scrolled so tab 4 is on screen
        // before it is tapped.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_user_dynamic)).getChildAt(0);
        ((View) tabs.getParent()).scrollTo(tabs.getChildAt(4).getLeft(), 0);
        tap(tabs.getChildAt(4));
        // Page 4 of the pager is read as the child with the same index as tab 4, which holds only
        // while the pager keeps its pages as children in tab order.
        RecyclerView life = (RecyclerView) ((ViewGroup) page.findViewById(R.id.vp_dynamic_content)).getChildAt(4).findViewById(R.id.recyclerView);
        // Row 0 is expected to be the newest post, the tip-off just sent.
        assertEquals("Road flooded on Street 271", ((TextView) life.getChildAt(0).findViewById(R.id.iv_life_content)).getText().toString());

        // Below it his seek-help post of the seed: its bin, then Delete in the sheet it opens.
        // A frame drawn, as a device draws them: the pager ends its scroll to the tab as it draws.
        View screen = page.getWindow().getDecorView();
        // The decor view must already have a width and a height, because createBitmap throws on
        // zero.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        life.scrollToPosition(2);
        settle();
        // findViewHolderForAdapterPosition returns null until position 2 has been laid out, so the
        // settle after scrollToPosition is needed.
        View help = life.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Who can mend a bicycle wheel near Toul Kork?", ((TextView) help.findViewById(R.id.tv_help_content)).getText().toString());
        tap(scrolledTo(help.findViewById(R.id.iv_delete)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(page.getString(R.string.delete_dynamic_success), lastToast());
        // The post with id 7304 must be gone from the store after the delete.
        assertTrue(server.getStore().list("life_posts").stream().noneMatch(p -> p.get("id").getAsLong() == 7304));
    }

    @Test
    public void theEstateFormLabelsItsTypeRows() throws Exception {
        LifeTabSecondaryFragmentActivity life = launch(LifeTabSecondaryFragmentActivity.class, new Intent());
        publishMenu(life, R.id.iv_top_release, R.id.rLayoutEstate);
        // The estate row opened a second popup, so the latest popup is read again and its sell row
        // is tapped; only this tap starts the release screen.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rLayoutSell));
        ReleaseActivity release = launch(ReleaseActivity.class, nextStarted(life));
        assertEquals("Property type", text(release, R.id.tv_release_estate));
        assertEquals("Layout", text(release, R.id.tv_release_estate2));
    }

    @Test
    public void aTipOffWithoutATitleIsNotSent() throws Exception {
        // The count is taken before the tip-off so that the last line can show that nothing was
        // added.
        int seeded = server.getStore().list("life_posts").size();
        ReleaseActivity release = tipOff("");
        tap(release.findViewById(R.id.tv_send));
        assertEquals(release.getString(R.string.release_estate_input_title), lastToast());
        assertEquals(seeded, server.getStore().list("life_posts").size());
    }

    @Test
    public void aJobPostWithoutAPhotoGoesOnToItsArea() throws Exception {
        LifeTabSecondaryFragmentActivity life = launch(LifeTabSecondaryFragmentActivity.class, new Intent());
        ReleaseActivity release = launch(ReleaseActivity.class, publishMenu(life, R.id.iv_top_release, R.id.rLayoutRecruitment));
        ((EditText) release.findViewById(R.id.edit_title)).setText("Cook wanted");
        ((EditText) release.findViewById(R.id.edit_content)).setText("Noodle shop near the market.");
        tap(release.findViewById(R.id.tv_send));
        // Sending with a title and text but no photo is checked only by the toast, which asks for
        // the area to publish in.
        assertEquals(release.getString(R.string.release_send_alert_release_area), lastToast());
    }

    @Test
    public void placesAPostWhereTheMapPageSays() throws Exception {
        // The release screen is opened directly with release_type 9, without the publish window.
        ReleaseActivity release = launch(ReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", 9));
        tap(scrolledTo(release.findViewById(R.id.rl_location)));
        Intent editIntent = nextStarted(release);
        // Built as a controller and kept, so that the map's result can later reach the same edit
        // screen through newIntent.
        ActivityController<EditLocationActivity> editScreen = Robolectric.buildActivity(EditLocationActivity.class, editIntent).setup();
        EditLocationActivity edit = editScreen.get();
        settle();
        tap(edit.findViewById(R.id.rl_detail_location));
        SearchDetailAddressActivity search = launch(SearchDetailAddressActivity.class, nextStarted(edit));
        ((EditText) search.findViewById(R.id.etSearch)).setText("Central market");
        tap(search.findViewById(R.id.tvSearch));
        // No place search here (the Places stand-in fails): the hint offers the map.
        tap(search.findViewById(R.id.btnGoMap));
        ReleaseLocationActivity map = launch(ReleaseLocationActivity.class, nextStarted(search));
        WebView page = map.findViewById(R.id.webview_release_location);
        // The URL is also the failure message, so a failing run shows the URL that was loaded; it
        // must start with the life URL followed by "/map/releaseMap?".
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(UrlManager.getInstance().getLifeUrl() + "/map/releaseMap?"));
        // The map page hands the chosen place back to the edit screen (singleTask); its Save returns it.
        ((ReleaseLocationActivity.JsBridge) shadowOf(page).getJavascriptInterface("LifeDetailInterface"))
                .sendProvince("{\"vicinity\":\"Street 13, \",\"name\":\"Central Market\",\"lat\":11.5696,\"lng\":104.9211}");
        settle();
        // The edit screen receives the map's intent as a new intent, not as a new screen, as a
        // singleTask screen does.
        editScreen.newIntent(nextStarted(map));
        tap(edit.findViewById(R.id.tv_save));
        // Android hands the saved place to the request the release screen made (Robolectric's
        // receiveResult can't: the map's start of the same screen took over the request's code).
        ReflectionHelpers.callInstanceMethod(Activity.class, release, "onActivityResult", ClassParameter.from(int.class, 4099),
                ClassParameter.from(int.class, shadowOf(edit).getResultCode()), ClassParameter.from(Intent.class, shadowOf(edit).getResultIntent()));
        settle();
        String shown = ((TextView) release.findViewById(R.id.tv_location_content)).getText().toString();
        // startsWith allows anything after the name and the space, so the check holds whatever the
        // screen shows after them.
        assertTrue(shown, shown.startsWith("Street 13, Central Market "));
        // The place sits beside its label, not over it (a long one ends its lines short of the label).
        View place = release.findViewById(R.id.tv_location_content);
        // getRules holds the id of the anchor view at each rule index, so RIGHT_OF must hold the
        // title label's id.
        assertEquals(R.id.tv_location_title, ((RelativeLayout.LayoutParams) place.getLayoutParams()).getRules()[RelativeLayout.RIGHT_OF]);
    }

    @Test
    public void photoCellOpensTheCamera() throws Exception {
        // release_type 8 gives a form whose photo grid is empty, so child 0 is the add cell.
        ReleaseActivity release = launch(ReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", 8));
        RecyclerView photos = release.findViewById(R.id.recycle_content);
        tap(photos.getChildAt(0).findViewById(R.id.rl_add_photo));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), release.getString(R.string.camera)));
        // Only the class of the started component is checked; the camera screen itself is never
        // launched.
        assertEquals(CameraActivity.class.getName(), nextStarted(release).getComponent().getClassName());
    }

    @Test
    public void keepsADraftAndOffersItBack() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        ReleaseActivity release = launch(ReleaseActivity.class, new Intent(main, ReleaseActivity.class).putExtra("release_type", 9));
        ((EditText) release.findViewById(R.id.edit_title)).setText("Half-written tip");
        // Going back opens a dialog; its right button finishes the screen and keeps the draft.
        tap(release.findViewById(R.id.ivBack));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertTrue(release.isFinishing());
        // The "+" now asks whether to go on with the draft; "yes" reopens it.
        tap(main.findViewById(R.id.rlDynamic));
        // The left button of the draft dialog is the "yes"; the intent it starts carries
        // is_restore set to true.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        Intent restore = nextStarted(main);
        assertTrue(restore.getBooleanExtra("is_restore", false));
        ReleaseActivity restored = launch(ReleaseActivity.class, restore);
        // The restored screen shows the title typed before leaving, which shows that the draft
        // came back.
        assertEquals("Half-written tip", ((EditText) restored.findViewById(R.id.edit_title)).getText().toString());
    }

    @Test
    public void sendsAnAuthorToTheEditor() throws Exception {
        // Member 1001 has a media account: the server says so with the message count.
        MainActivity main = launch(MainActivity.class, new Intent());
        // For this member the article row starts LifeItemActivity instead of a compose screen.
        Intent next = publishMenu(main, R.id.rlDynamic, R.id.rl_post_article);
        assertEquals(LifeItemActivity.class.getName(), next.getComponent().getClassName());
        // The editor address is the static getMwmUrl value followed by "/editor", passed in the
        // life_item_url extra.
        assertEquals(UrlManager.getMwmUrl() + "/editor", next.getStringExtra("life_item_url"));
    }
}
