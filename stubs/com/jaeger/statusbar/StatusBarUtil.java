// Stand-in for StatusBarUtil (com.jaeger.statusbar.StatusBarUtil), which no registry serves: colours the
// status bar, or makes it see-through so that a picture at the top of the screen shows behind it.
package com.jaeger.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Colours the status bar; alpha (0-255) darkens the colour as a translucent black layer would. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Uses Window.setStatusBarColor, which needs API 21; the library also handles API 19 by
        // adding a coloured view under a translucent status bar.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** As setColor; screens that swipe back take the same colour. */
    public static void setColorForSwipeBack(Activity activity, int color, int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
    }

    /**
     * Lays the screen out behind a transparent status bar (with a black layer of statusBarAlpha),
     * and moves the given view (the one below the picture) down by the status bar's height.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        // Needs API 21 like setColor; the library also covers API 19 with a translucent status
        // bar.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getTag(R_TAG_OFFSET) == null) {
            int height = statusBarHeight(activity);
            android.view.ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
                ((android.view.ViewGroup.MarginLayoutParams) params).topMargin += height;
                needOffsetView.setLayoutParams(params);
            }
            needOffsetView.setTag(R_TAG_OFFSET, Boolean.TRUE);
        }
    }

    /** As setTranslucentForImageView, for a fragment's screen. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(activity, statusBarAlpha, needOffsetView);
    }

    /** Tag key marking a view already moved down (a key must be an id-like resource number). */
    private static final int R_TAG_OFFSET = 0x7f7f0001;

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}
