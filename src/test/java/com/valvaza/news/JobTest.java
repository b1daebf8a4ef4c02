package com.valvaza.news;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctbase.EventBusManager;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctmine.service.UpdateService;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;
import com.valvaza.stubserver.StubServer;
import com.valvaza.stubserver.UrlConfigPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.koin.core.context.GlobalContextKt;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the real ValvazaApplication (from the manifest), the stand-in backend
 * started for each test and the app pointed at it the way SplashActivity does after it reads
 * the URL config (UrlManager.refreshUrls, ApiClient.createApis).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {

    protected StubServer server;

    @Before
    public void startBackend() throws Exception {
        installProviders();
        // The tests read the app's English words: the user has chosen English (without a choice an
        // English system gets Khmer, LanguageUtils.getLanguageCode); the app context takes it as a choice does.
        PreferenceUtils.putNoClearString(RuntimeEnvironment.getApplication(), "lan_code", "en");
        com.valvaza.news.mctutils.LanguageUtils.applyCacheSettings();
        server = StubServer.start(0);
        UrlConfigPrefs.write(RuntimeEnvironment.getApplication(), server);
        UrlManager.getInstance().refreshUrls();
        ApiClient.getInstance().createApis();
        // The session (uuid, token) the splash gets from home/open_app before any screen calls the API.
        com.valvaza.news.mctapi.ApiSession.syncWithServer();
    }

    @After
    public void stopBackend() {
        server.stop();
        try {
            endProcess();
        } finally {
            assertTrue("the stand-in answered 404: " + server.getNotFound(), server.getNotFound().isEmpty());
        }
    }

    private static void endProcess() {
        // One Android process runs Application.onCreate once, each test here a new one: the process
        // ends (onTerminate) and Koin's global context with it.
        RuntimeEnvironment.getApplication().onTerminate();
        GlobalContextKt.stopKoin();
        // So does FileDownloader's connection to its download service.
        FileDownloader.getImpl().unBindService();
        // So does the default EventBus with the subscribers of this test's screens, and
        // FileProvider's roots in this test's files directories.
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // So does the app-state keeper with the screens this test left started.
            Field appState = EventBusManager.class.getDeclaredField("instance");
            appState.setAccessible(true);
            appState.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Creates the content providers the manifest declares (e.g. the Facebook SDK's init provider),
     * as Android does when the process starts, and binds the bound services; Robolectric
     * leaves both out.
     */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID (Robolectric's has none); the app's session reads it at start.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c2a9e41d37b86");
        ApiSession.init(app);
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
        // The app's own bound service and FileDownloader's download service: bindService hands
        // their binders to the caller, as Android does.
        for (Class<? extends Service> type : Arrays.asList(UpdateService.class, FileDownloadService.SeparateProcessService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    intent.getComponent(), Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
        // The download service's process hands its messages on to the app's (one process here).
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Starts a screen as the app does (created, started, resumed, visible) and lets it load. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets background work and the server answer, then runs what they posted to the main thread. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            Thread.sleep(60);
        }
    }

    /**
     * Taps a view as a user can: only one that is shown on screen, enabled and larger than 0 px
     * (else the test fails), with a touch at its middle, then lets the app answer.
     */
    protected static void tap(View view) throws InterruptedException {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        assertTrue(name + " is 0 px: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off screen", view.getGlobalVisibleRect(new Rect()));
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Taps a row of a list (a dialog's choices) at its middle, as tap does: only a row shown on screen. */
    protected static void tap(AbsListView list, int position) throws InterruptedException {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not shown", row != null && row.isShown() && row.getHeight() > 0
                && row.getGlobalVisibleRect(new Rect()));
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /**
     * Taps a view inside a list's row where a finger lands on it, as tap does (only one shown on
     * screen): the touch goes to the list at that point, so a view that takes no taps hands it on
     * to its row, as on a device.
     */
    protected static void tap(ViewGroup list, View inRow) throws InterruptedException {
        assertTrue("not shown", inRow.isShown() && inRow.getWidth() > 0 && inRow.getHeight() > 0 && inRow.getGlobalVisibleRect(new Rect()));
        Rect at = new Rect();
        inRow.getDrawingRect(at);
        list.offsetDescendantRectToMyCoords(inRow, at);
        touch(list, at.exactCenterX(), at.exactCenterY());
    }

    private static void touch(View view, float x, float y) throws InterruptedException {
        AppUtils.lastClickTime = 0;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Presses a view at (x, y) and holds it past the long-press time, as a finger does, then lets the app answer. */
    protected static void longPress(View view, float x, float y) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The text of the TextView with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id on the screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the last toast the app showed (ToastWithView gives toasts their view). */
    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the given one started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
