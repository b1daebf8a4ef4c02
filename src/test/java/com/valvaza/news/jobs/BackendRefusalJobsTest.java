/*
 * Logs member 1002 in twice, on the stub server under this session's uuid and in the local
 * UserSession. It then opens the phone-binding screen with is_jump_from_facebook_bind set, fills
 * in phone number, code and password, and submits. It checks that the toast shows the server's
 * refusal text, not a message of the app's own.
 */
package com.valvaza.news.jobs;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.BinDingPhoneActivity;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A request the backend refuses shows the user the backend's message (client_msg, which the Java presenters show). */
public class BackendRefusalJobsTest extends JobTest {

    @Test
    public void aWrongCodeWhenBindingAPhoneShowsTheBackendsMessage() throws Exception {
        // The server-side login and the saved local login name the same member 1002, so the
        // request the screen sends comes from a logged-in member and fails only on its code.
        server.getStore().logins.put(ApiSession.uuid, 1002);
        JsonObject login = new JsonObject();
        login.addProperty("member_id", 1002);
        login.addProperty("real_name", "Sophea");
        UserSession.saveLoginInfo(new Gson().fromJson(login, LoginResultBean.class));
        BinDingPhoneActivity activity = launch(BinDingPhoneActivity.class, new Intent().putExtra("is_jump_from_facebook_bind", true));
        ((EditText) activity.findViewById(R.id.et_userName)).setText("87654321");
        ((EditText) activity.findViewById(R.id.et_verification)).setText("0000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret6");
        tap(activity.findViewById(R.id.btn_submit));
        // The expected text is what the stub server answers for the code 0000.
        assertEquals("wrong verification code", lastToast());
    }
}
