package com.valvaza.news.jobs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctbase.entity.SystemConfig;
import com.valvaza.news.mctinvite.activity.InviteFriendActivity;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.InputInvitationCodeActivity;
import com.valvaza.news.mctmine.activity.NoviceResultActivity;
import com.valvaza.news.mctmine.fragment.MineFragment;
import com.valvaza.news.mctmine.model.NoviceInfoBean;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.module.channel.ChooseChannelActivity;
import com.valvaza.newslite.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1-L8: tasks, coins, wallet, invites. */
public class TaskJobsTest extends JobTest {

    /** Signs a seeded member in as the login screens do with the server's answer. */
    static void signIn(int memberId, String nickName, String mobile) {
        UserSession.saveLoginInfo(new Gson().fromJson("{\"member_id\":" + memberId + ",\"member_name\":\"m" + memberId
                + "\",\"real_name\":\"" + nickName + "\",\"mobile\":\"" + mobile + "\"}", LoginResultBean.class));
    }

    @Test
    public void l1_theTaskCentreShowsTheMembersCoins() throws Exception {
        signIn(1001, "Dara", "85510000001");
        TaskCenterActivity activity = launch(TaskCenterActivity.class, new Intent());

        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
    }

    /** The Mine tab as MainActivity shows it, in a plain host. */
    private static MineFragment showMinePage() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        settle();
        return mine;
    }

    @Test
    public void l2_theMinePageShowsTheMembersCoins() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MineFragment mine = showMinePage();

        assertEquals("120", ((TextView) mine.getView().findViewById(R.id.tvCoinValue)).getText().toString());
    }

    @Test
    public void l3_withdrawsCashOnTheWalletPage() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MineFragment mine = showMinePage();

        mine.getView().findViewById(R.id.rlayoutExchange).performClick();

        Intent page = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(UrlManager.getInstance().getLifeUrl() + "/integral/money/myMoney/cashWithdrawal", page.getStringExtra("life_item_url"));
    }

    @Test
    public void l4_opensTheCoinMallTheServerNames() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MineFragment mine = showMinePage();

        mine.getView().findViewById(R.id.rlayoutMall).performClick();

        Intent page = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(server.getBaseUrl() + "life/integral/coinMall", page.getStringExtra("life_item_url"));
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

    @Test
    public void l6_anUnknownInvitationCodeIsRefused() throws Exception {
        signIn(1003, "Vanna", "85510000003");
        InputInvitationCodeActivity activity = launch(InputInvitationCodeActivity.class, new Intent());

        ((EditText) activity.findViewById(R.id.editText)).setText("V9999");
        activity.findViewById(R.id.tvConfirm).performClick();
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInput).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlSuccess).getVisibility());
    }

    @Test
    public void l7_aNewUserChoosesChannelsAndSeesTheReward() throws Exception {
        signIn(1003, "Vanna", "85510000003");
        SystemConfig.TASK_NOVICE_ACTIVED = true; // as LoginPresenter.loadSystemConfig sets it when the novice gift is open
        NoviceInfoBean novice = new Gson().fromJson("{\"isCoin\":1,\"coin\":50}", NoviceInfoBean.class);
        ChooseChannelActivity activity = launch(ChooseChannelActivity.class,
                new Intent().putExtra("noviceInfoBean", novice));

        RecyclerView channels = activity.findViewById(R.id.rv_choose_channel);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) channels.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, channels.getChildAt(0), 1);
        activity.findViewById(R.id.tv_enter_valvaza).performClick();
        settle();

        assertEquals("2", server.getStore().list("channel_choices").get(0).getAsJsonArray("channels").get(0).getAsJsonObject().get("channel_id").getAsString());
        Intent reward = nextStarted(activity);
        NoviceResultActivity result = launch(NoviceResultActivity.class, reward);
        assertEquals("50" + activity.getString(R.string.coin), ((TextView) result.findViewById(R.id.tvMoney)).getText().toString());
        SystemConfig.TASK_NOVICE_ACTIVED = false;
    }

    @Test
    public void l8_theWaterFestivalRedPacketOpensItsEventPage() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        View packet = main.findViewById(R.id.cl_red_packet);
        assertEquals(View.VISIBLE, packet.getVisibility());

        packet.performClick();

        Intent page = nextStarted(main);
        while (page != null && !LifeItemActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = nextStarted(main);
        }
        assertEquals(server.getBaseUrl() + "life/festival/waterFestival", page.getStringExtra("life_item_url"));
    }
}
