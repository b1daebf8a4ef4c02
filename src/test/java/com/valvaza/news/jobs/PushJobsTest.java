/*
 * Drives push handling from the receiving side: each test hands a hand-built intent or message to
 * a push receiver, or launches a screen, then checks the screens started and the records in the
 * test server's store. Taps from both receivers go through the relay screen JPushMessageActivity.
 * pushedPage runs that relay and reads the page it starts, and opensThePushedPage narrows this to
 * a LifeItemActivity with a given link. pushedPage takes the next activity the application was
 * asked to start, so it must follow the receiver call.
 */
package com.valvaza.news.jobs;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.valvaza.news.JobTest;
import com.valvaza.news.jpush.PushMessageReceiver;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctlife.activity.LifeItemActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailActivity;
import com.valvaza.news.mctnews.detail.activity.NewsDetailSourceActivity;
import com.valvaza.news.mctnews.detail.activity.MainActivity;
import com.valvaza.news.mctnews.detail.widget.ArticlePushDialog;
import com.valvaza.news.mctpush.jPush.JPushMessageActivity;
import com.valvaza.news.mctpush.vivoPush.VivoPushMessageReceiver;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.newslite.R;
import com.vivo.push.model.UPSNotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications. */
public class PushJobsTest extends JobTest {

    @Test
    public void tapsAPushAndItsPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link the payload carries; the same string must come back as the life_item_url extra
        // of the opened page.
        String link = UrlManager.getInstance().getLifeUrl() + "/house";
        // An opened-notification intent whose JSON extra has native_redirect 0 and page_type 2;
        // the test expects that pair to route to LifeItemActivity.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                "{\"id\":\"p7\",\"native_redirect\":0,\"page_type\":2,\"link\":\"" + link + "\",\"title\":\"Flats\",\"content\":\"New flats\"}");

        new PushMessageReceiver().onReceive(app, tap);
        settle();
        opensThePushedPage(link);
        // The receiver also reports the tap: the first push_touches record carries the payload's
        // id, p7.
        assertEquals("p7", server.getStore().list("push_touches").get(0).get("pushId").getAsString());
    }

    @Test
    public void aVivoPushTapOpensItsPageToo() throws Exception {
        String link = UrlManager.getInstance().getLifeUrl() + "/house";
        UPSNotificationMessage message = new UPSNotificationMessage();
        // The message carries the same routing keys as the JSON payload above, here as string
        // params, and is expected to reach the same page.
        message.getParams().put("native_redirect", "0");
        message.getParams().put("page_type", "2");
        message.getParams().put("link", link);

        new VivoPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        opensThePushedPage(link);
    }

    /** A member who opens a pushed news is paid the reading coins, which a dialog shows; its "Source" opens the page it came from. */
    @Test
    public void aPushedNewsPaysAMemberTheReadingCoins() throws Exception {
        // Signs in first; the coins, the dialog and the read_rewards record are expected only for
        // a member.
        InteractionJobsTest.login();
        // Here native_redirect is 16 and the payload names news id 5007 instead of a link.
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                "{\"native_redirect\":16,\"news_type\":1,\"news_id\":5007,\"title\":\"Phone prices fall\"}");

        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        settle();
        NewsDetailActivity news = launch(NewsDetailActivity.class, pushedPage());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The reward dialog shows 10 coins, and exactly one reward record exists for this open.
        assertEquals("10", text(dialog, R.id.tvCoins));
        assertEquals(1, server.getStore().list("read_rewards").size());

        // The page is marked loaded before the Source tap; the source page is expected at the
        // server's article/5007, the pushed news id.
        ReadingJobsTest.pageLoaded(news);
        tap(news.findViewById(R.id.tvSource));
        NewsDetailSourceActivity source = launch(NewsDetailSourceActivity.class, nextStarted(news));
        assertEquals(server.getBaseUrl() + "article/5007", shadowOf((WebView) source.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The page the push's relay screen opens. */
    private Intent pushedPage() {
        // Reads the next activity the application was asked to start, so this must run right after
        // the receiver call that starts the relay.
        Intent relay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JPushMessageActivity.class.getName(), relay.getComponent().getClassName());
        // setup runs the relay through its start-up so that it starts its own target, which
        // nextStarted then answers.
        return nextStarted(Robolectric.buildActivity(JPushMessageActivity.class, relay).setup().get());
    }

    /** The push's relay screen opens the page the push links to. */
    private void opensThePushedPage(String link) throws Exception {
        Intent page = pushedPage();
        assertEquals(LifeItemActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("life_item_url"));
    }

    @Test
    public void registersThePushIdWithTheBackend() throws Exception {
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42");

        new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), registration);
        settle();

        // The receiver forwards the registration id: the first push_registrations record holds
        // reg-42.
        assertEquals("reg-42", server.getStore().list("push_registrations").get(0).get("pushId").getAsString());
    }

    @Test
    public void promptsToTurnOnNotificationsWithAnArticle() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the push-article prompt as not yet shown and turns app notifications off; with
        // both set, the main screen is expected to show ArticlePushDialog on launch.
        PreferenceUtils.putUserBoolean(app, "first_init_for_push_article", false);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        MainActivity activity = launch(MainActivity.class, new Intent());

        // The dialog is looked up by a tag equal to its class's simple name.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ArticlePushDialog.class.getSimpleName())).getView();
        assertEquals("Turn on notifications", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Get the news as it breaks.", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        TextView open = dialog.findViewById(R.id.tv_open);
        assertEquals("Turn on", open.getText().toString());
        tap(open);
        // Turn on sends the user to the system's per-app notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(activity).getAction());
    }
}
