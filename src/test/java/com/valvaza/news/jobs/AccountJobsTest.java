/*
 * Drives the account screens end to end against the StubServer that JobTest starts. Each test
 * opens real activities, types and taps as a user would, and checks both the app's UserSession and
 * the server's store. A fixed device uuid ties the two together, because the server keys sessions,
 * logins and picture codes by it. Screens reached through a started intent are opened by follow,
 * which keeps the login screen's controller so it can be destroyed after the test. Static
 * SystemConfig flags are switched on only around the taps that need them and reset in finally.
 */
package com.valvaza.news.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.event.LineLoginEvent;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.entity.SystemConfig;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlogin.activity.RegisterActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.AccountSettingActivity;
import com.valvaza.news.mctmine.activity.BinDingPhoneActivity;
import com.valvaza.news.mctmine.activity.BindingPhoneSuccessActivity;
import com.valvaza.news.mctmine.activity.MyProfileActivity;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctmine.activity.UserTagActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctutils.JumpUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.module.login.ResetPasswordActivity;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: login, register, passwords, phone binding, logout, profile and tags. */
public class AccountJobsTest extends JobTest {

    /**
     * The device uuid both sides share; the server keys its sessions, logins and picture codes by
     * it.
     */
    private static final String UUID = "0123456789abcdef0123456789abcdef";

    /** The device as the splash leaves it: with the uuid home/open_app gave out. */
    @Before
    public void openTheApp() {
        // JUnit runs JobTest's @Before first, so this replaces the synced session with this uuid
        // mapped to a fixed session value.
        server.getStore().sessions.put(UUID, "TOKEN");
        ApiSession.uuid = UUID;
    }

    /**
     * Set only by follow; null in tests that never reach the login screen.
     */
    private ActivityController<SmsLoginActivity> login;

    /** The screen the given one started, opened; the login screen is closed after the test with its EventBus subscriber. */
    private Activity follow(Activity from, Class<? extends Activity> type) throws InterruptedException {
        // Consumes the next started intent; if none was started, next is null and the test fails
        // on it.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (type == SmsLoginActivity.class) {
            // Kept as a controller, not just the activity, so closeLogin can drive it through
            // destroy.
            login = Robolectric.buildActivity(SmsLoginActivity.class, next).setup();
            settle();
            return login.get();
        }
        return launch(type, next);
    }

    @After
    public void closeLogin() {
        // JUnit runs this before JobTest's @After, so the login screen is gone before the process
        // state is torn down.
        if (login != null) {
            login.pause().stop().destroy();
        }
    }

    /** The main screen on its Mine tab, with what it started at start-up left behind. */
    private MainActivity mine() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rlMine));
        // nextStarted removes each intent, so this empty loop drains every screen main started by
        // itself, and a later nextStarted sees only what the test caused.
        while (nextStarted(main) != null) {
            // started at start-up, not by the job
        }
        return main;
    }

    /** The login screen from the Mine header's login button. */
    private SmsLoginActivity openLogin(MainActivity main) throws InterruptedException {
        tap(main.findViewById(R.id.tv_login_btn));
        return (SmsLoginActivity) follow(main, SmsLoginActivity.class);
    }

    /** The view, once the user has scrolled its screen to it. */
    private static View scrolledTo(View view) throws InterruptedException {
        // immediate=true lets a scrolling parent jump straight to the view; settle then lays out
        // the new position before tap checks that the view is on screen.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        return view;
    }

    /**
     * setText fires the field's text watchers as typing does, but sends no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A member logged in on this device, as a login leaves it on both sides. */
    private void loginAs(int memberId) {
        // The server's side: this device's uuid logged in as the member.
        server.getStore().logins.put(UUID, memberId);
        JsonObject user = user(memberId);
        JsonObject bean = new JsonObject();
        bean.addProperty("member_id", memberId);
        // The app's side is built from the server's user record, with member_name from user_name
        // and real_name from nick_name, so both sides agree.
        bean.addProperty("member_name", user.get("user_name").getAsString());
        bean.addProperty("real_name", user.get("nick_name").getAsString());
        UserSession.saveLoginInfo(new Gson().fromJson(bean, LoginResultBean.class));
    }

    private JsonObject user(int memberId) {
        // Linear search of the server's users; returns null when the member is absent, which makes
        // the callers' get() throw.
        for (JsonObject user : server.getStore().list("users")) {
            if (user.get("member_id").getAsInt() == memberId) {
                return user;
            }
        }
        return null;
    }

    /** Logs in with a password on the login screen. */
    private static void passwordLogin(SmsLoginActivity screen, String number, String password) throws InterruptedException {
        // Switches the screen to password mode first, because its fields are separate from the SMS
        // ones.
        tap(screen.findViewById(R.id.tv_password_login));
        type(screen, R.id.et_password_phone_num, number);
        type(screen, R.id.et_phone_password, password);
        tap(screen.findViewById(R.id.ibtn_password_login));
    }

    @Test
    public void logsInWithPhoneAndSmsCodeAndRegistersANewNumber() throws Exception {
        MainActivity main = mine();
        SmsLoginActivity screen = openLogin(main);
        // The server keys SMS codes by 855 followed by the typed digits: 12345678 gives
        // 85512345678.
        type(screen, R.id.et_phone_num, "12345678");
        tap(screen.findViewById(R.id.ibtn_login));
        type(screen, R.id.et_verify_code, server.getStore().smsCodes.get("85512345678"));
        // No button is tapped after the code, so entering it is what sends the login, and settle
        // lets that call finish.
        settle();
        assertTrue(screen.isFinishing());
        // The new member's user_name is the full prefixed number.
        assertEquals("85512345678", user(UserSession.getMemberId()).get("user_name").getAsString());
        // The Mine header shows the member instead of the ways to log in.
        assertEquals("User" + UserSession.getMemberId(), ((TextView) main.findViewById(R.id.tvUsername)).getText().toString());
        assertFalse(main.findViewById(R.id.iv_facebook).isShown());
    }

    @Test
    public void logsInWithAPassword() throws Exception {
        SmsLoginActivity screen = openLogin(mine());
        passwordLogin(screen, "10000001", "pass1001");
        // 10000001 with pass1001 is member 1001 in the server's users.
        assertEquals(1001, UserSession.getMemberId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPasswordKeepsTheUserLoggedOut() throws Exception {
        SmsLoginActivity screen = openLogin(mine());
        passwordLogin(screen, "10000001", "wrong-one");
        assertFalse(UserSession.isLoggedIn());
        // The screen stays open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void afterFiveWrongPasswordsWithSecurityOnTheLoginPassesTheVerificationPageFirst() throws Exception {
        SmsLoginActivity screen = openLogin(mine());
        // The backend's system config with the security check on (the Mine tab has read it).
        SystemConfig.TASK_SECURITY_OPEN = true;
        try {
            passwordLogin(screen, "10000001", "wrong-0");
            // wrong-0 went in through passwordLogin, and this loop adds wrong-1 to wrong-4: five
            // failures in all, each with its own tap.
            for (int i = 1; i < 5; i++) {
                type(screen, R.id.et_phone_password, "wrong-" + i);
                tap(screen.findViewById(R.id.ibtn_password_login));
            }
            type(screen, R.id.et_phone_password, "pass1001");
            tap(screen.findViewById(R.id.ibtn_password_login));
            // The correct password now opens the verification page instead of logging in.
            Intent next = nextStarted(screen);
            assertEquals(LifeItemActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(UrlManager.getInstance().getVerificationUrl(), next.getStringExtra("life_item_url"));
            assertFalse(UserSession.isLoggedIn());
            // receiveResult delivers RESULT_OK to the screen's onActivityResult as a finished
            // verification page would, and only then does the login complete.
            shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null);
            assertEquals(1001, UserSession.getMemberId());
        } finally {
            // The flag is static, so it is put back whatever the outcome.
            SystemConfig.TASK_SECURITY_OPEN = false;
        }
    }

    /** The Mine header's Facebook button opens the Facebook SDK's login screen (an activity of the SDK's manifest). */
    @Test
    public void facebookLoginFromMineOpensTheFacebookSdk() throws Exception {
        MainActivity main = mine();
        tap(main.findViewById(R.id.iv_facebook));
        // Only the intent is checked; the SDK's screen is never started.
        assertEquals("com.facebook.FacebookActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aThirdPartySignInResultLogsInThroughTheBackend() throws Exception {
        SmsLoginActivity screen = openLogin(mine());
        // Posted on the default bus, the event reaches the login screen's subscriber as a finished
        // third-party sign-in would.
        EventBus.getDefault().post(new LineLoginEvent("U4711", "token", "Line User", ""));
        settle();
        // Integer.valueOf boxes the id so it compares equal to the map's Integer value: the
        // server's login for this uuid is the app's member.
        assertEquals(Integer.valueOf(UserSession.getMemberId()), server.getStore().logins.get(UUID));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registersWithPhoneAndPasswordThenLogsInWithThem() throws Exception {
        MainActivity main = mine();
        JumpUtils.jumpByType(main, 13, 0, false);
        RegisterActivity screen = (RegisterActivity) follow(main, RegisterActivity.class);
        // The picture shows the code the stand-in made for this device.
        String pictureCode = server.getStore().object("picture_codes").get(UUID).getAsString();
        type(screen, R.id.user_name, "12345678");
        type(screen, R.id.et_verify_code, pictureCode);
        tap(screen.findViewById(R.id.tv_getVerifyCode));
        type(screen, R.id.et_confirmation_code, server.getStore().smsCodes.get("85512345678"));
        type(screen, R.id.user_pwd, "secret1");
        tap(screen.findViewById(R.id.register));
        assertTrue(screen.isFinishing());

        // Logs in on a fresh login screen from the same main screen, with the typed digits rather
        // than the prefixed number.
        passwordLogin(openLogin(main), "12345678", "secret1");
        assertEquals("85512345678", user(UserSession.getMemberId()).get("user_name").getAsString());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        SmsLoginActivity login = openLogin(mine());
        tap(login.findViewById(R.id.tv_password_login));
        tap(login.findViewById(R.id.tv_forget_password));
        ResetPasswordActivity screen = (ResetPasswordActivity) follow(login, ResetPasswordActivity.class);
        type(screen, R.id.et_phone_num, "10000001");
        tap(screen.findViewById(R.id.btn_find_finish));
        // Here 10000001 gives the code key 85510000001.
        type(screen, R.id.et_verify_code, server.getStore().smsCodes.get("85510000001"));
        // As at login, typing the code is enough, and settle lets its server call return before
        // the new password is typed.
        settle();
        type(screen, R.id.et_new_password, "newpass1");
        tap(screen.findViewById(R.id.btn_reset_finish));
        // The server's record holds the new password exactly as typed.
        assertEquals("newpass1", user(1001).get("pwd").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindsAPhoneNumber() throws Exception {
        loginAs(1002);
        // A bare FragmentActivity gives BinDingPhoneActivity a screen to be started from.
        Activity from = launch(androidx.fragment.app.FragmentActivity.class, new Intent());
        BinDingPhoneActivity.startFromFacebookBind(from, true);
        BinDingPhoneActivity screen = (BinDingPhoneActivity) follow(from, BinDingPhoneActivity.class);
        type(screen, R.id.et_userName, "87654321");
        tap(screen.findViewById(R.id.tv_getVerifyCode));
        // This flow's key has a 0 between 855 and the digits: 87654321 gives 855087654321.
        type(screen, R.id.et_verification, server.getStore().smsCodes.get("855087654321"));
        type(screen, R.id.et_password, "secret6");
        // The backend's task settings with the bind-mobile task on (the login has read them).
        SystemConfig.TASK_BIND_MOBILE_ACTIVED = true;
        try {
            // tap settles before it returns, so the submit's server calls finish while the flag is
            // on.
            tap(screen.findViewById(R.id.btn_submit));
        } finally {
            SystemConfig.TASK_BIND_MOBILE_ACTIVED = false;
        }
        // The server replaces member 1002's user_name with the prefixed number and stores the new
        // password.
        assertEquals("855087654321", user(1002).get("user_name").getAsString());
        assertEquals("secret6", user(1002).get("pwd").getAsString());

        // The task's reward screen shows the coins the binding earned; Done closes it.
        Activity reward = follow(screen, BindingPhoneSuccessActivity.class);
        assertEquals("You got 100 coins for binding your phone", text(reward, R.id.tvCoin));
        tap(reward.findViewById(R.id.tvComplete));
        assertTrue(reward.isFinishing());
    }

    @Test
    public void changesThePassword() throws Exception {
        loginAs(1001);
        AccountSettingActivity screen = launch(AccountSettingActivity.class, new Intent());
        type(screen, R.id.et_old_password, "pass9999");
        type(screen, R.id.et_new_password, "pass2002");
        tap(screen.findViewById(R.id.tv_change_password));
        // The wrong old password leaves the server's record unchanged.
        assertEquals("wrong old password", lastToast());
        assertEquals("pass1001", user(1001).get("pwd").getAsString());

        type(screen, R.id.et_old_password, "pass1001");
        type(screen, R.id.et_new_password, "pass2002");
        tap(screen.findViewById(R.id.tv_change_password));
        assertEquals("pass2002", user(1001).get("pwd").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logsOut() throws Exception {
        loginAs(1001);
        SystemSettingActivity screen = launch(SystemSettingActivity.class, new Intent());
        // The exit row lies below the first screenful, so it is scrolled to before tap's on-screen
        // check.
        tap(scrolledTo(screen.findViewById(R.id.rlExit)));
        assertFalse(UserSession.isLoggedIn());
        // The server drops this device's login as well.
        assertFalse(server.getStore().logins.containsKey(UUID));
    }

    @Test
    public void aMemberCallWithoutALoginOnTheDeviceIsRefusedAndEndsTheSession() throws Exception {
        loginAs(1001);
        // Only the server forgets the login; the app still counts as logged in until the refused
        // call.
        server.getStore().logins.clear();
        SystemSettingActivity screen = launch(SystemSettingActivity.class, new Intent());
        tap(scrolledTo(screen.findViewById(R.id.rlExit)));
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void editsTheNicknameOfTheProfile() throws Exception {
        loginAs(1001);
        MyProfileActivity screen = launch(MyProfileActivity.class, new Intent());
        assertEquals("Dara", ((TextView) screen.findViewById(R.id.tv_userName)).getText().toString());
        tap(screen.findViewById(R.id.rl_userName));
        // The nickname editor is a plain Dialog, found as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Dara K");
        tap(dialog.findViewById(R.id.bt_confirm));
        assertEquals("Dara K", user(1001).get("nick_name").getAsString());
        assertEquals("Dara K", ((TextView) screen.findViewById(R.id.tv_userName)).getText().toString());

        // A media member (as the Mine tab's message count leaves one) confirms, and the new name waits for review.
        UserSession.setMediaMember(true);
        UserSession.setMediaUserId(9001);
        tap(screen.findViewById(R.id.rl_userName));
        // For a media member the row first shows a ConfirmFragmentDialog, and its right button
        // leads on to the same editor.
        tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ConfirmFragmentDialog")).getView().findViewById(R.id.tv_right));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Dara News");
        tap(dialog.findViewById(R.id.bt_confirm));
        assertEquals("Submitted. It will show after review.", lastToast());
        // The server record keeps the old name while the new one waits.
        assertEquals("Dara K", user(1001).get("nick_name").getAsString());
    }

    /** A picture from the gallery, cropped by the system's crop screen, becomes the avatar. */
    @Test
    public void uploadsAnAvatarFromTheGallery() throws Exception {
        loginAs(1001);
        MyProfileActivity screen = launch(MyProfileActivity.class, new Intent());
        // A device with its storage mounted, whose user lets the app read pictures and use the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front, so the app's permission checks pass without a system dialog.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(screen.findViewById(R.id.rl_avatar));
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the source dialog is the gallery, as the GET_CONTENT intent below confirms.
        tap(sources.getListView(), 0);
        Intent gallery = nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = picture(new File(Environment.getExternalStorageDirectory(), "picked.jpg"));
        // A file Uri to a JPEG written to storage comes back as the gallery's pick.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        Intent crop = nextStarted(screen);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a JPEG where the crop intent asked for output, doing the crop screen's part,
        // before its result arrives.
        picture(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        // If this fails, the message is the last toast, which shows why the upload did not land.
        assertTrue(lastToast(), user(1001).has("head_img"));
        String address = user(1001).get("head_img").getAsString();
        // The avatar address points at the server that took the upload.
        assertTrue(address, address.startsWith(server.getBaseUrl()));
        assertEquals(address, UserSession.getHeadImg());
        // The crop result leads to exactly one upload.
        assertEquals(1, server.getStore().list("uploads").size());
    }

    /**
     * Writes a 64x64 JPEG, making its folder first because the crop output path may not exist yet,
     * and returns the file.
     */
    private static File picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void savesTheChosenInterestTags() throws Exception {
        loginAs(1001);
        UserTagActivity screen = launch(UserTagActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_all_user_tag);
        // The server offers four tags.
        assertEquals(4, list.getAdapter().getItemCount());
        // findViewByPosition(1) is the second row, whose tag the server then stores as "2".
        tap(list.getLayoutManager().findViewByPosition(1));
        tap(screen.findViewById(R.id.tv_finish));
        assertEquals("2", user(1001).get("tag_ids").getAsString());
        assertTrue(screen.isFinishing());
    }
}
