// Stand-in for SmartSwipe's SmartSwipeBack (com.billy.android.swipe), which no registry serves. b(...) is the
// name the app's callers use: it gives each activity that the filter accepts a swipe-back wrapper (through f),
// whose consumer keeps the enabled directions. No drag gesture is handled, so nothing ever slides.
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class SmartSwipeBack {

    public interface ActivitySwipeBackFilter {
        boolean onFilter(Activity activity);
    }

    public static void b(Application application, final ActivitySwipeBackFilter filter, int shadowColor,
                         int maskColor, int edgeSize, int shadowSize, float factor, final int direction) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (filter == null || filter.onFilter(activity)) {
                    f.wrap(activity, direction);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                f.unwrap(activity);
            }
        });
    }
}
