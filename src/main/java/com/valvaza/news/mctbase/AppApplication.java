/*
 * Keeps process-wide statics that are set once in onCreate and read from anywhere through the
 * static getters. They stay null or 0 until onCreate has run.
 */
package com.valvaza.news.mctbase;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base Application: keeps the application context (which AppInitializer and LanguageUtils may
 * replace with a wrapped one), a main-thread handler and the main thread id for static access.
 */
public class AppApplication extends Application {
    private static Context appContext;
    private static Handler mainHandler;
    private static long mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Posting to this handler runs work on the UI thread from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // onCreate runs on the main thread, so this thread id is the main thread's; callers
        // compare it with their own id.
        mainThreadId = android.os.Process.myTid();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Replaces the stored context for all later getAppContext callers.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }
}
