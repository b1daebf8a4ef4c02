package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.valvaza.news.mctmine.activity.MyProfileActivity;
import com.valvaza.news.mctmine.activity.SystemSettingActivity;
import com.valvaza.news.mctmine.activity.UserTagActivity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.module.login.ResetPasswordActivity;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs (jobs.md §4 I): login, register, passwords, phone binding, logout, profile and tags. */
public class AccountJobsTest extends JobTest {

    private static final String UUID = "0123456789abcdef0123456789abcdef";

    /** The device as the splash leaves it: with the uuid home/open_app gave out. */
    @Before
    public void openTheApp() {
        server.getStore().sessions.put(UUID, "TOKEN");
        ApiSession.uuid = UUID;
    }

    private ActivityController<SmsLoginActivity> login;

    /** The login screen; closed after the test, so that its EventBus subscriber leaves with it. */
    private SmsLoginActivity openLogin() throws InterruptedException {
        login = Robolectric.buildActivity(SmsLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsLoginActivity.class)).setup();
        settle();
        return login.get();
    }

    @After
    public void closeLogin() {
        if (login != null) {
            login.pause().stop().destroy();
        }
    }

    /** A member logged in on this device, as a login leaves it on both sides. */
    private void loginAs(int memberId) {
        server.getStore().logins.put(UUID, memberId);
        for (JsonObject user : server.getStore().list("users")) {
            if (user.get("member_id").getAsInt() == memberId) {
                JsonObject bean = new JsonObject();
                bean.addProperty("member_id", memberId);
                bean.addProperty("member_name", user.get("user_name").getAsString());
                bean.addProperty("real_name", user.get("nick_name").getAsString());
                UserSession.saveLoginInfo(new Gson().fromJson(bean, LoginResultBean.class));
            }
        }
    }

    private JsonObject user(int memberId) {
        for (JsonObject user : server.getStore().list("users")) {
            if (user.get("member_id").getAsInt() == memberId) {
                return user;
            }
        }
        return null;
    }

    /** A tap as the screens' ViewClickTouchListener reads it (down, then up in place). */
    @Test
    public void i1_logsInWithPhoneAndSmsCodeAndRegistersANewNumber() throws Exception {
        SmsLoginActivity activity = openLogin();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("12345678");
        activity.findViewById(R.id.ibtn_login).performClick();
        settle();
        String code = server.getStore().smsCodes.get("85512345678");
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(code);
        settle();
        assertTrue(UserSession.isLoggedIn());
        assertEquals(Integer.valueOf(UserSession.getMemberId()), server.getStore().logins.get(UUID));
        assertEquals("85512345678", user(UserSession.getMemberId()).get("user_name").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void i2_logsInWithAPassword() throws Exception {
        SmsLoginActivity activity = openLogin();
        activity.findViewById(R.id.tv_password_login).performClick();
        ((EditText) activity.findViewById(R.id.et_password_phone_num)).setText("10000001");
        ((EditText) activity.findViewById(R.id.et_phone_password)).setText("pass1001");
        activity.findViewById(R.id.ibtn_password_login).performClick();
        settle();
        assertEquals(1001, UserSession.getMemberId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void i2_aWrongPasswordKeepsTheUserLoggedOut() throws Exception {
        SmsLoginActivity activity = openLogin();
        ((EditText) activity.findViewById(R.id.et_password_phone_num)).setText("10000001");
        ((EditText) activity.findViewById(R.id.et_phone_password)).setText("wrong-one");
        activity.findViewById(R.id.ibtn_password_login).performClick();
        settle();
        assertFalse(UserSession.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void i2_afterFiveWrongPasswordsWithSecurityOnTheLoginPassesTheVerificationPageFirst() throws Exception {
        SystemConfig.TASK_SECURITY_OPEN = true;
        try {
            SmsLoginActivity activity = openLogin();
            ((EditText) activity.findViewById(R.id.et_password_phone_num)).setText("10000001");
            for (int i = 0; i < 5; i++) {
                ((EditText) activity.findViewById(R.id.et_phone_password)).setText("wrong-" + i);
                activity.findViewById(R.id.ibtn_password_login).performClick();
                settle();
            }
            ((EditText) activity.findViewById(R.id.et_phone_password)).setText("pass1001");
            activity.findViewById(R.id.ibtn_password_login).performClick();
            settle();
            Intent next = nextStarted(activity);
            assertEquals(LifeItemActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(UrlManager.getInstance().getVerificationUrl(), next.getStringExtra("life_item_url"));
            assertFalse(UserSession.isLoggedIn());
            shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
            assertEquals(1001, UserSession.getMemberId());
        } finally {
            SystemConfig.TASK_SECURITY_OPEN = false;
        }
    }

    @Test
    public void i3_aThirdPartySignInResultLogsInThroughTheBackend() throws Exception {
        SmsLoginActivity activity = openLogin();
        EventBus.getDefault().post(new LineLoginEvent("U4711", "token", "Line User", ""));
        settle();
        assertTrue(UserSession.isLoggedIn());
        assertEquals(Integer.valueOf(UserSession.getMemberId()), server.getStore().logins.get(UUID));
        assertTrue(activity.isFinishing());
    }

    /** The Facebook button opens the Facebook SDK's login screen (its activity comes from the SDK's manifest). */
    @Test
    public void i3_facebookLoginOpensTheFacebookSdk() throws Exception {
        SmsLoginActivity activity = openLogin();
        tap(activity.findViewById(R.id.ibtn_facebook));
        assertEquals("com.facebook.FacebookActivity", nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void i4_registersWithPhoneAndPassword() throws Exception {
        RegisterActivity screen = launch(RegisterActivity.class, new Intent());
        server.getStore().smsCodes.put("12345678", "4321");
        ((EditText) screen.findViewById(R.id.user_name)).setText("12345678");
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText("ab12");
        ((EditText) screen.findViewById(R.id.et_confirmation_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.user_pwd)).setText("secret1");
        screen.findViewById(R.id.register).performClick();
        settle();
        JsonObject user = server.getStore().list("users").stream()
                .filter(u -> "12345678".equals(u.get("user_name").getAsString())).findFirst().orElse(null);
        assertEquals("secret1", user.get("pwd").getAsString());
    }

    @Test
    public void i5_resetsAForgottenPassword() throws Exception {
        ResetPasswordActivity activity = launch(ResetPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class));
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("10000001");
        activity.findViewById(R.id.btn_find_finish).performClick();
        settle();
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(server.getStore().smsCodes.get("85510000001"));
        settle();
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("newpass1");
        activity.findViewById(R.id.btn_reset_finish).performClick();
        settle();
        assertEquals("newpass1", user(1001).get("pwd").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void i6_bindsAPhoneNumber() throws Exception {
        loginAs(1002);
        BinDingPhoneActivity activity = launch(BinDingPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BinDingPhoneActivity.class)
                .putExtra("is_jump_from_facebook_bind", true));
        ((EditText) activity.findViewById(R.id.et_userName)).setText("87654321");
        activity.findViewById(R.id.tv_getVerifyCode).performClick();
        settle();
        ((EditText) activity.findViewById(R.id.et_verification)).setText(server.getStore().smsCodes.get("855087654321"));
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret6");
        tap(activity.findViewById(R.id.btn_submit));
        settle();
        assertEquals("855087654321", user(1002).get("user_name").getAsString());
        assertEquals("secret6", user(1002).get("pwd").getAsString());
    }

    @Test
    public void i7_changesThePassword() throws Exception {
        loginAs(1001);
        AccountSettingActivity activity = launch(AccountSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        ((EditText) activity.findViewById(R.id.et_old_password)).setText("pass1001");
        ((EditText) activity.findViewById(R.id.et_new_password)).setText("pass2002");
        activity.findViewById(R.id.tv_change_password).performClick();
        settle();
        assertEquals("pass2002", user(1001).get("pwd").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void i8_logsOut() throws Exception {
        loginAs(1001);
        SystemSettingActivity activity = launch(SystemSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        activity.findViewById(R.id.rlExit).performClick();
        settle();
        assertFalse(UserSession.isLoggedIn());
        assertFalse(server.getStore().logins.containsKey(UUID));
    }

    @Test
    public void i9_editsTheNicknameOfTheProfile() throws Exception {
        loginAs(1001);
        MyProfileActivity activity = launch(MyProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class));
        assertEquals("Dara", ((TextView) activity.findViewById(R.id.tv_userName)).getText().toString());
        tap(activity.findViewById(R.id.rl_userName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Dara K");
        dialog.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("Dara K", user(1001).get("nick_name").getAsString());
        assertEquals("Dara K", ((TextView) activity.findViewById(R.id.tv_userName)).getText().toString());
    }

    @Test
    public void i10_savesTheChosenInterestTags() throws Exception {
        loginAs(1001);
        UserTagActivity activity = launch(UserTagActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserTagActivity.class));
        RecyclerView list = activity.findViewById(R.id.rv_all_user_tag);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(4, adapter.getData().size());
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        activity.findViewById(R.id.tv_finish).performClick();
        settle();
        assertEquals("2", user(1001).get("tag_ids").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberCallWithoutALoginOnTheDeviceIsRefusedAndEndsTheSession() throws Exception {
        loginAs(1001);
        server.getStore().logins.clear();
        SystemSettingActivity activity = launch(SystemSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        activity.findViewById(R.id.rlExit).performClick();
        settle();
        assertFalse(UserSession.isLoggedIn());
    }
}
