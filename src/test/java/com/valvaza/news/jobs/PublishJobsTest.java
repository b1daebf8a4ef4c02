package com.valvaza.news.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvaza.news.mctrelease.activity.CameraActivity;
import com.valvaza.news.mctrelease.activity.EditLocationActivity;
import com.valvaza.news.mctrelease.activity.ProvinceChoiceActivity;
import com.valvaza.news.mctrelease.activity.ReleaseActivity;
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.news.mvvm.module.publish.newsfeed.PublishNewsFeedActivity;
import com.valvaza.news.mvvm.module.publish.video.PublishVideoListActivity;

import androidx.recyclerview.widget.RecyclerView;
import com.valvaza.newslite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1-G7: publishing from the centre "+" button, for a logged-in member (1001 of the seed). */
public class PublishJobsTest extends JobTest {

    @Before
    public void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        // The session the start flow (home/open_app) leaves behind.
        ApiSession.saveUuidAndToken(app, "5f0c1e2d3b4a59687766554433221100", "");
        PreferenceUtils.putNoClearInt(app, "memberId", 1001);
        PreferenceUtils.putNoClearString(app, "member", "85510000001");
        PreferenceUtils.putNoClearString(app, "nickname", "Dara");
    }

    @After
    public void closePopup() {
        ReleasePopupWindow.getInstance().close();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The centre "+" of the main screen's bottom bar, then one row of the publish window. */
    private Intent plusMenu(int row) throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rlDynamic).performClick();
        popup().getContentView().findViewById(row).performClick();
        settle();
        return nextStarted(main);
    }

    @Test
    public void g1_publishesADynamic() throws Exception {
        Intent next = plusMenu(R.id.rLayoutDynamic);
        assertEquals(PublishNewsFeedActivity.class.getName(), next.getComponent().getClassName());
        PublishNewsFeedActivity publish = launch(PublishNewsFeedActivity.class, next);
        ((EditText) publish.findViewById(R.id.et_content)).setText("Rain all day in Phnom Penh");
        publish.findViewById(R.id.tv_send).performClick();
        settle();
        List<JsonObject> posts = server.getStore().list("dynamics");
        assertEquals(1, posts.size());
        assertEquals("Rain all day in Phnom Penh", posts.get(0).get("description").getAsString());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void g2_videoEntryOpensTheLocalVideoPicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent next = plusMenu(R.id.rLayoutVideo);
        assertEquals(PublishVideoListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_short_video", false));
    }

    @Test
    public void g3_postsATipOff() throws Exception {
        Activity main = launch(MainActivity.class, new Intent());
        // The life tab's "+" opens the life window (type 7: with the estate submenu).
        ReleasePopupWindow.getInstance().startReleaseByType(main, 7, main.findViewById(R.id.rlDynamic), 4099);
        popup().getContentView().findViewById(R.id.rLayoutDisclosure).performClick();
        ReleaseActivity release = launch(ReleaseActivity.class, nextStarted(main));
        ((EditText) release.findViewById(R.id.edit_title)).setText("Road flooded on Street 271");
        ((EditText) release.findViewById(R.id.edit_content)).setText("Cars cannot pass since noon.");
        release.findViewById(R.id.tv_send).performClick();
        settle();
        List<JsonObject> posts = server.getStore().list("life_posts");
        assertEquals(1, posts.size());
        assertEquals("tip_off", posts.get(0).get("kind").getAsString());
        assertEquals("Road flooded on Street 271", posts.get(0).get("title").getAsString());
    }

    @Test
    public void g3_aTipOffWithoutATitleIsNotSent() throws Exception {
        ReleaseActivity release = launch(ReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", 9));
        ((EditText) release.findViewById(R.id.edit_content)).setText("No title here.");
        release.findViewById(R.id.tv_send).performClick();
        settle();
        // Stopped before the request: no "sending" progress was shown.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog);
        }
        assertTrue(server.getStore().list("life_posts").isEmpty());
    }

    @Test
    public void g4_placesAPostInAProvince() throws Exception {
        ReleaseActivity release = launch(ReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", 9));
        release.findViewById(R.id.rl_location).performClick();
        Intent editIntent = nextStarted(release);
        EditLocationActivity edit = launch(EditLocationActivity.class, editIntent);
        edit.findViewById(R.id.rl_province).performClick();
        Intent choiceIntent = nextStarted(edit);
        ProvinceChoiceActivity choice = launch(ProvinceChoiceActivity.class, choiceIntent);
        BaseQuickAdapter provinces = (BaseQuickAdapter) ((RecyclerView) choice.findViewById(R.id.recycle_content)).getAdapter();
        assertEquals(3, provinces.getData().size());
        provinces.getOnItemClickListener().onItemClick(provinces, null, 1);
        shadowOf(edit).receiveResult(choiceIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        edit.findViewById(R.id.tv_save).performClick();
        shadowOf(release).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        settle();
        String shown = ((TextView) release.findViewById(R.id.tv_location_content)).getText().toString();
        assertTrue(shown, shown.contains("Siem Reap"));
    }

    @Test
    public void g5_photoCellOpensTheCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ReleaseActivity release = launch(ReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("release_type", 8));
        RecyclerView photos = release.findViewById(R.id.recycle_content);
        photos.getChildAt(0).findViewById(R.id.rl_add_photo).performClick();
        // The menu: camera first, then the album.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.getChildAt(0).performClick();
        settle();
        Intent camera = nextStarted(release);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
    }

    @Test
    public void g6_keepsADraftAndOffersItBack() throws Exception {
        Activity main = launch(MainActivity.class, new Intent());
        ReleaseActivity release = launch(ReleaseActivity.class, new Intent(main, ReleaseActivity.class).putExtra("release_type", 9));
        ((EditText) release.findViewById(R.id.edit_title)).setText("Half-written tip");
        release.findViewById(R.id.ivBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(release.isFinishing());
        // The "+" now asks whether to go on with the draft; "yes" reopens it.
        main.findViewById(R.id.rlDynamic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        Intent restore = nextStarted(main);
        assertTrue(restore.getBooleanExtra("is_restore", false));
        ReleaseActivity restored = launch(ReleaseActivity.class, restore);
        assertEquals("Half-written tip", ((EditText) restored.findViewById(R.id.edit_title)).getText().toString());
    }

    @Test
    public void g7_sendsAnAuthorToTheEditor() throws Exception {
        // Member 1001 has a media account: the server says so with the message count.
        Intent next = plusMenu(R.id.rl_post_article);
        assertEquals(LifeItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlManager.getMwmUrl() + "/editor", next.getStringExtra("life_item_url"));
    }
}
