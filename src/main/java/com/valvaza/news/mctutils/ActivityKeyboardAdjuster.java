/*
 * Resizes the activity's root content view so it fits above the soft keyboard. A global-layout
 * listener added in the constructor records the view's first measured height, then on each layout
 * compares the window's visible height with the root view height. When more than a quarter of the
 * root is covered, the layout params height is set to the visible area; otherwise the first height
 * is put back.
 */
package com.valvaza.news.mctutils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ActivityKeyboardAdjuster {
    private boolean firstLayout = true;
    /**
     * Height taken on the first layout pass, before any adjustment; it is restored whenever the
     * keyboard is judged hidden.
     */
    private int originalHeight;
    private View contentView;
    /**
     * Starts at 0, so the first layout that has a visible frame always runs the adjustment once.
     */
    private int previousVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private ActivityKeyboardAdjuster(Activity activity) {
            statusBarHeight = getStatusBarHeight(activity);
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (firstLayout) {
                        originalHeight = contentView.getHeight();
                        firstLayout = false;
                    }
                    adjustContentHeight();
                }
            });
            contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }
   public static void assist(Activity activity) {
       // No reference is kept here; the listener registered on the view tree holds the new
       // instance.
       new ActivityKeyboardAdjuster(activity);
   }
   private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private int statusBarHeight;
    /**
     * Looks up the platform's own status bar dimension by name and returns it in pixels.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        int height = activity.getResources()
                .getDimensionPixelSize(resourceId);
        return height;
    }

    private void adjustContentHeight() {
        // Shrink the content view to the visible window area while the soft keyboard is shown,
        // and restore its original height once the keyboard is hidden

        int visibleHeight = getVisibleHeight();

        if (visibleHeight != previousVisibleHeight) {
            int heightDifference = contentView.getRootView().getHeight() - visibleHeight;
            // Example: root 1920 px and visible 1000 px give a difference of 920, above 1920 / 4 =
            // 480, so on KitKat and later the content becomes 1000 px plus the status bar height
            // minus 25 dp.
            if (heightDifference > (contentView.getRootView().getHeight() / 4)) { // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference + statusBarHeight
                            - AppUtils.dpToPx(25);
                }else{
                    contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference - AppUtils.dpToPx(25);
                }
            } else { // keyboard probably just became hidden
                contentLayoutParams.height = originalHeight;
            }
            // Without this request the new params height would not be applied until some other
            // layout happened.
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }
}
