// Stand-in for SmartSwipe's activity helper, under the minified name the app's callers use (com.billy.android.swipe.f):
// g(Activity) finds the activity's wrapper, j(Activity, boolean, int) enables or disables a swipe direction.
package com.billy.android.swipe;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class f {

    private static final Map<Activity, SmartSwipeWrapper> wrappers = new WeakHashMap<>();

    static synchronized void wrap(Activity activity, int direction) {
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper();
        h consumer = new h();
        consumer.enabledDirections = direction;
        wrapper.getAllConsumers().add(consumer);
        wrappers.put(activity, wrapper);
    }

    static synchronized void unwrap(Activity activity) {
        wrappers.remove(activity);
    }

    public static synchronized SmartSwipeWrapper g(Activity activity) {
        return wrappers.get(activity);
    }

    public static void j(Activity activity, boolean enable, int direction) {
        SmartSwipeWrapper wrapper = g(activity);
        if (wrapper == null) {
            return;
        }
        for (h consumer : wrapper.getAllConsumers()) {
            consumer.setDirectionEnable(direction, enable);
        }
    }
}
