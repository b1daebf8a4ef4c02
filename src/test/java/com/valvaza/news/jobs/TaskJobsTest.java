/*
 * Exercises coin tasks, the wallet and mall links, invites, the new-user channel choice and the
 * festival red packet against the test server's store. Each test signs a seeded member in with
 * signIn, which writes the LoginResultBean through UserSession only. It then opens screens and
 * taps, checking coin totals, toasts, dialogs and the life_item_url of started pages. scrollTo and
 * drawFrame bring views on screen and let a drawn frame finish pager moves, and mineTab opens the
 * main screen on Mine with its start-up Intents drained.
 */
package com.valvaza.news.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvaza.news.JobTest;
import com.valvaza.news.event.LineLoginEvent;
import com.valvaza.news.mctTask.activity.TaskCenterActivity;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctinvite.activity.InviteFriendActivity;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctlogin.model.LoginResultBean;
import com.valvaza.news.mctmine.activity.InputInvitationCodeActivity;
import com.valvaza.news.mctmine.activity.NoviceResultActivity;
import com.valvaza.news.mctmine.fragment.MineFragment;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctshare.widget.ShareDialog;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mvvm.module.channel.ChooseChannelActivity;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks, coins, wallet, invites. */
public class TaskJobsTest extends JobTest {

    /** Signs a seeded member in as the login screens do with the server's answer. */
    static void signIn(int memberId, String nickName, String mobile) {
        // The JSON is built by concatenation, so member_name is m plus the id, for example m1001
        // for 1001. nickName and mobile go in unescaped and must not contain quotes or
        // backslashes.
        UserSession.saveLoginInfo(new Gson().fromJson("{\"member_id\":" + memberId + ",\"member_name\":\"m" + memberId
                + "\",\"real_name\":\"" + nickName + "\",\"mobile\":\"" + mobile + "\"}", LoginResultBean.class));
    }

    /** Scrolls the screen to a view, as a user does before tapping it. */
    static void scrollTo(View view) throws InterruptedException {
        // The rectangle covers the whole view in its own coordinates, and true asks for an
        // immediate scroll. settle then lets the scroll and the layout it triggers run.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
    }

    /**
     * Draws the screen once, as the display does after a tap: a pager moves on to the tapped tab's
     * page as it is drawn, and Robolectric draws nothing itself.
     */
    static void drawFrame(Activity screen) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** The main screen on its Mine tab, with what it started on the way left behind. */
    private MainActivity mineTab() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.rlMine));
        // Empties the started-Intent queue, so nextStarted in a test sees only what its own taps
        // start.
        while (nextStarted(main) != null) {
            // started at start-up, not by the job
        }
        return main;
    }

    @Test
    public void signsInForTheDaysCoinsInTheTaskCentre() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.rlayout_earn_coin));
        TaskCenterActivity tasks = launch(TaskCenterActivity.class, nextStarted(main));
        // The seeded member starts with 120 coins.
        assertEquals("120", text(tasks, R.id.tv_coin));
        RecyclerView newbie = tasks.findViewById(R.id.recycle_newbie);
        // The first newbie task shows its progress as done/total.
        assertEquals("Bind your phone(0/1)", text(newbie.getChildAt(0), R.id.tv_task_title));

        tap(tasks.findViewById(R.id.tv_sign));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("+10", text(dialog.getWindow().getDecorView(), R.id.tv_value));
        assertEquals(tasks.getString(R.string.sign_days_title, 1), text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // The sign-in dialog shows +10, and the total moves from 120 to 130; the sign button then
        // shows the signed text.
        assertEquals("130", text(tasks, R.id.tv_coin));
        assertEquals(tasks.getString(R.string.task_signed), text(tasks, R.id.tv_sign));
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        signIn(1001, "Dara", "85510000001");
        // The task centre is launched directly with an empty Intent, without passing through the
        // main screen.
        TaskCenterActivity tasks = launch(TaskCenterActivity.class, new Intent());
        tap(tasks.findViewById(R.id.tv_sign));
        // The first reward dialog is dismissed so the second tap reaches the screen.
        ShadowDialog.getLatestDialog().dismiss();

        tap(tasks.findViewById(R.id.tv_sign));

        assertEquals("You have already signed in today", lastToast());
        // The total stays at 130, so the 10 coins are not granted a second time.
        assertEquals("130", text(tasks, R.id.tv_coin));
    }

    @Test
    public void theMineTabShowsCoinsAndCashAndPaysADiscoverRow() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MainActivity main = mineTab();
        assertEquals("120", text(main, R.id.tvCoinValue));
        // The coin and cash values come from the seeded member.
        assertEquals("$0.5", text(main, R.id.tvChangeValue));

        View row = ((RecyclerView) main.findViewById(R.id.recycler_discover)).getChildAt(0);
        assertEquals("Read today's top story", text(row, R.id.tv_name));
        scrollTo(row);
        tap(row);

        // Tapping discover row 0 is expected to pay 20 coins: 120 + 20 = 140.
        assertEquals("140", text(main, R.id.tvCoinValue));
    }

    @Test
    public void withdrawsCashOnTheWalletPage() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MainActivity main = mineTab();

        tap(main.findViewById(R.id.rlayoutExchange));

        Intent page = nextStarted(main);
        // The withdrawal page is built on UrlManager's life base URL.
        assertEquals(UrlManager.getInstance().getLifeUrl() + "/integral/money/myMoney/cashWithdrawal", page.getStringExtra("life_item_url"));
    }

    @Test
    public void opensTheCoinMallTheServerNames() throws Exception {
        signIn(1001, "Dara", "85510000001");
        MainActivity main = mineTab();
        View mall = main.findViewById(R.id.rlayoutMall);
        scrollTo(mall);

        tap(mall);

        Intent page = nextStarted(main);
        // Unlike the wallet page, the mall address is expected under the test server's base URL,
        // as the server names it.
        assertEquals(server.getBaseUrl() + "life/integral/coinMall", page.getStringExtra("life_item_url"));
    }

    @Test
    public void invitesFriendsWithTheMembersCodeAndSharesIt() throws Exception {
        signIn(1001, "Dara", "85510000001");
        InviteFriendActivity activity = launch(InviteFriendActivity.class, new Intent());
        View code = activity.findViewById(R.id.tv_invite_code);
        assertTrue(code.isShown());
        // The code is V plus the member id, here V1001, formatted through the invite_code string.
        assertEquals(activity.getString(R.string.invite_code, "V1001"), text(activity, R.id.tv_invite_code));

        View invite = activity.findViewById(R.id.tv_invite_friends_immediately);
        scrollTo(invite);
        tap(invite);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        View tab = activity.findViewById(R.id.tv_invite_friend_tab_list);
        scrollTo(tab);
        // The friends tab must be tapped before reading row 0, which must then be shown.
        tap(tab);
        View friend = ((RecyclerView) activity.findViewById(R.id.rv_invite_friend_list)).getChildAt(0);
        assertTrue(friend.isShown());
        assertEquals("Sophea", text(friend, R.id.tv_invite_friend_nickname));
    }

    @Test
    public void entersAnInvitationCodeAndGetsTheCoins() throws Exception {
        signIn(1003, "Vanna", "85510000003");
        InputInvitationCodeActivity activity = launch(InputInvitationCodeActivity.class, new Intent());
        // The hint formats 200 coins into input_invitation_code_hint.
        assertEquals(activity.getString(R.string.input_invitation_code_hint, 200), text(activity, R.id.tvCoinHint));

        ((EditText) activity.findViewById(R.id.editText)).setText("V1001");
        tap(activity.findViewById(R.id.tvConfirm));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlSuccess).getVisibility());
        // The newest invitation record must pair invitee 1003 with inviter 1001, the owner of code
        // V1001.
        JsonObject bound = server.getStore().list("invitations").get(server.getStore().list("invitations").size() - 1);
        assertEquals(1003, bound.get("invitee").getAsInt());
        assertEquals(1001, bound.get("inviter").getAsInt());
    }

    @Test
    public void anUnknownInvitationCodeIsRefused() throws Exception {
        signIn(1003, "Vanna", "85510000003");
        InputInvitationCodeActivity activity = launch(InputInvitationCodeActivity.class, new Intent());

        ((EditText) activity.findViewById(R.id.editText)).setText("V9999");
        tap(activity.findViewById(R.id.tvConfirm));

        // An unknown code keeps the input visible and never shows the success panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInput).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlSuccess).getVisibility());
    }

    @Test
    public void aNewUserChoosesChannelsAndSeesTheReward() throws Exception {
        MainActivity main = mineTab();
        MineFragment mine = null;
        // Keeps the last MineFragment among the manager's fragments. If none is found, mine stays
        // null and the next tap throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? (MineFragment) f : mine;
        }
        // The Line button; the Line SDK (not rebuilt) hands its login back as this event.
        tap(mine.getView().findViewById(R.id.iv_line));
        EventBus.getDefault().post(new LineLoginEvent("line-77", "line-token", "Kanha", ""));
        // settle lets the login that the event triggers finish before the started screen is read.
        settle();

        ChooseChannelActivity choose = launch(ChooseChannelActivity.class, nextStarted(main));
        tap(((RecyclerView) choose.findViewById(R.id.rv_choose_channel)).getChildAt(1));
        tap(choose.findViewById(R.id.tv_enter_valvaza));

        // Row 1 of the channel list is expected to be stored as channel_id 2, the first entry of
        // the first saved choice.
        assertEquals("2", server.getStore().list("channel_choices").get(0).getAsJsonArray("channels").get(0).getAsJsonObject().get("channel_id").getAsString());
        NoviceResultActivity reward = launch(NoviceResultActivity.class, nextStarted(choose));
        // The reward screen shows 50 followed by the coin unit string.
        assertEquals("50" + choose.getString(R.string.coin), text(reward, R.id.tvMoney));
    }

    @Test
    public void theWaterFestivalRedPacketOpensItsEventPage() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        View packet = main.findViewById(R.id.cl_red_packet);
        // The label, drawn on the packet's art, reads against it (the art's colour from its picture).
        TextView label = main.findViewById(R.id.tv_red_packet_time);
        ImageView art = main.findViewById(R.id.iv_little_red_packet);
        // Finds the resource the art's drawable was created from through its shadow, decodes it
        // with ImageIO, and takes the top-left pixel as the art's colour.
        int artColour = ImageIO.read(main.getResources().openRawResource(shadowOf(art.getDrawable()).getCreatedFromResId())).getRGB(0, 0);
        assertTrue(label.isShown());
        // 4.5 is the usual minimum contrast ratio for normal text. calculateContrast throws if the
        // background colour is not opaque, so that pixel must be opaque.
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), artColour) >= 4.5);

        tap(packet);

        Intent page = nextStarted(main);
        // Skips other Intents the main screen started until one for LifeItemActivity is found. If
        // none is found, page ends up null and reading its extra throws.
        while (page != null && !LifeItemActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = nextStarted(main);
        }
        assertEquals(server.getBaseUrl() + "life/festival/waterFestival", page.getStringExtra("life_item_url"));
    }
}
