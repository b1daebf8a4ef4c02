package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctinvite.activity.InviteFriendActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.InputInvitationCodeActivity;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs L1-L8: tasks, coins, wallet, invites. */
public class TaskJobsTest extends JobTest {

    /** Signs a seeded member in as the login screens do with the server's answer. */
    static void signIn(int memberId, String nickName, String mobile) {
        UserSession.saveLoginInfo(new Gson().fromJson("{\"member_id\":" + memberId + ",\"member_name\":\"m" + memberId
                + "\",\"real_name\":\"" + nickName + "\",\"mobile\":\"" + mobile + "\"}", LoginResultBean.class));
    }

    @Test
    public void l5_invitesFriendsWithTheMembersCodeAndSharesIt() throws Exception {
        signIn(1001, "Dara", "85510000001");
        InviteFriendActivity activity = launch(InviteFriendActivity.class, new Intent());

        assertEquals(activity.getString(R.string.invite_code, "V1001"), ((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_invite_friend_list)).getAdapter().getItemCount());
        activity.findViewById(R.id.tv_invite_friends_immediately).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void l6_entersAnInvitationCodeAndGetsTheCoins() throws Exception {
        signIn(1003, "Vanna", "85510000003");
        InputInvitationCodeActivity activity = launch(InputInvitationCodeActivity.class, new Intent());
        assertEquals(activity.getString(R.string.input_invitation_code_hint, 200), ((TextView) activity.findViewById(R.id.tvCoinHint)).getText().toString());

        ((EditText) activity.findViewById(R.id.editText)).setText("V1001");
        activity.findViewById(R.id.tvConfirm).performClick();
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSuccess).getVisibility());
        JsonObject bound = server.getStore().list("invitations").get(server.getStore().list("invitations").size() - 1);
        assertEquals(1003, bound.get("invitee").getAsInt());
        assertEquals(1001, bound.get("inviter").getAsInt());
    }
}
