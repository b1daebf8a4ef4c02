package com.valvaza.news.jobs;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.module.login.SmsLoginActivity;
import com.valvaza.newslite.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Account jobs (jobs.md §4 I): login, register, passwords, phone binding, logout, profile and tags. */
public class AccountJobsTest extends JobTest {

    private static final String UUID = "0123456789abcdef0123456789abcdef";

    /** The device as the splash leaves it: an id (Robolectric's device has none) and open_app's uuid. */
    @Before
    public void openTheApp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ApiSession.refreshDeviceId();
        server.getStore().sessions.put(UUID, "TOKEN");
        ApiSession.uuid = UUID;
    }

    private SmsLoginActivity openLogin() throws InterruptedException {
        return launch(SmsLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsLoginActivity.class));
    }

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
        assertEquals(server.getStore().logins.values().iterator().next().intValue(), UserSession.getMemberId());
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
}
