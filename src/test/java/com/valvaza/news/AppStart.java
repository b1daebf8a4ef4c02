/*
 * Runs the real app in Robolectric from its first screen against a local StubServer and walks
 * forward one screen at a time. Each activity is built from the intent the previous one started,
 * driven to resumed, given time to load and saved as a PNG. The walk ends after eight screens or
 * at the first screen that starts nothing, and the server is stopped whatever happens.
 */
package com.valvaza.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;



import com.valvaza.stubserver.StubServer;
import com.valvaza.stubserver.UrlConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app under Robolectric from its launcher activity with the
 * real ValvazaApplication, pointed at the stand-in backend through url_config_json, follows the
 * screens it opens and writes a screenshot of each under target/screens/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    /**
     * Given as a class name and loaded through Class.forName, like every later screen.
     */
    private static final String LAUNCHER = "com.valvaza.news.mctnews.detail.activity.WelcomeActivity2";

    @Test
    public void start() throws Exception {
        JobTest.installProviders();
        // The port comes from the stub.port system property and is 0 when it is unset.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        try {
            // The URL config is written before the first activity exists, so the first screen
            // already sees this server.
            UrlConfigPrefs.write(RuntimeEnvironment.getApplication(), server);
            File dir = new File("target/screens");
            dir.mkdirs();
            Intent next = new Intent().setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
            // A first screen saved as 1-WelcomeActivity2.png that starts MainActivity leads to
            // 2-MainActivity.png.
            for (int screen = 1; next != null && screen <= 8; screen++) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                Activity activity = controller.setup().get();
                settle();
                shoot(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
                System.out.println("AppStart: reached " + activity.getClass().getName());
                // Takes the first intent the screen started off Robolectric's queue; any other
                // screens it started are not followed.
                next = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the app's background work and the server answer, then runs the main looper's tasks. */
    private static void settle() throws InterruptedException {
        // With the looper paused, nothing posted to the main thread runs until it is idled. Twenty
        // rounds advance its clock 10 s in all and sleep about 2 s of real time, so real
        // background threads can finish and post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    public static void shoot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // An unmeasured root (0 px) is drawn at 480x800 instead, so createBitmap never gets a zero
        // size.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
