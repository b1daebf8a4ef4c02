/*
 * Keeps an ordered list of live activities through the lifecycle callbacks: onActivityCreated
 * appends via addActivity and onActivityDestroyed removes via removeActivity, so entries run from
 * oldest to newest. getTopActivity reads the newest end. Both finish methods call finish on
 * tracked activities and use exitAnimRes as the exit animation. The list fills only once an
 * instance is registered as the application's activity lifecycle callbacks, or when addActivity is
 * called directly.
 */
package com.valvaza.news.mctbase;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.valvaza.news.mctnews.detail.activity.MainActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * 维护所有已创建且尚未销毁的Activity
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    //关闭Activity时使用的退出动画资源
    public static int exitAnimRes;
    /**
     * Index 0 is the oldest tracked activity and the last index is the newest. The contains check
     * in addActivity keeps each activity in the list at most once.
     */
    private List<Activity> activities = new LinkedList();


    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }

    }


    public Activity getTopActivity() {
        Activity activity = null;
        if (activities != null && !activities.isEmpty()) {
            // The newest entry; the method returns null when nothing is tracked.
            activity = activities.get(activities.size() - 1);
        }
        return activity;
    }


    /** The most recently created activity still alive. */
    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        // The list is replaced by a fresh empty list once it is empty, so it is never null and
        // every method can read it directly.
        if (activities.size() == 0) {
            activities = new LinkedList<>();
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
                // Called right after finish so the closing transition uses exitAnimRes as its exit
                // animation with no enter animation. While exitAnimRes is unset it is 0, which
                // means no animation.
                activity.overridePendingTransition(0, exitAnimRes);
            }
        }
    }

    public void finishAllExceptMain() {
        // Acts only when MainActivity is the oldest entry and something sits above it. For
        // example, [Main, A, B] finishes B then A, while [A, Main] finishes nothing.
        if (activities.size() > 1 && activities.get(0) instanceof MainActivity) {
            for (int i = activities.size() - 1; i > 0; i--) {
                Activity activity = activities.get(i);
                if (activity != null && !(activity instanceof MainActivity)) {
                    activity.finish();
                    activity.overridePendingTransition(0, exitAnimRes);
                }
            }
        }
    }

    /////////////////// ActivityLifecycleCallbacks实现方法////////////////////////////////////

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.addActivity(activity);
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
        this.removeActivity(activity);
    }


}
