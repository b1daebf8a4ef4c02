/*
 * Uses the count of shown pages as the app's visibility. The app is in the foreground while pages
 * or stoppedPrePages hold anything, and listeners hear only the changes from zero to one page and
 * from one page to zero. A translucent page moves the page below into stoppedPrePages when it is
 * created and puts it back when it is destroyed.
 */
package com.valvaza.news.mctbase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages that are started (registered from onStart to onStop) and tells the listeners
 * when the app comes to the foreground (first page started) or goes to the background (last page
 * stopped).
 */
public class EventBusManager {

    public enum AppState {
        IN_FOREGROUND, IN_BACKGROUND
    }

    public interface AppStateListener {
        void onAppStateChanged(AppState state);
    }

    private static EventBusManager instance;

    /**
     * Pages that are started, in the order they registered.
     */
    private final List<Object> pages = new ArrayList<>();
    private final List<AppStateListener> listeners = new ArrayList<>();
    /**
     * Pages set aside by stopPrePage. They still count for the foreground check.
     */
    private final List<Object> stoppedPrePages = new ArrayList<>();

    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    public void addListener(AppStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void register(Object page) {
        registerPage(page);
    }

    public void unregister(Object page) {
        unregisterPage(page);
    }

    public void registerPage(Object page) {
        // A page in either list is ignored, so a set-aside page that starts again stays in
        // stoppedPrePages.
        if (pages.contains(page) || stoppedPrePages.contains(page)) {
            return;
        }
        pages.add(page);
        // Example: page A registers (1 + 0 = 1), so IN_FOREGROUND is sent. Translucent B is
        // created, which moves A aside, then B registers (1 + 1 = 2), so nothing is sent.
        if (pages.size() + stoppedPrePages.size() == 1) {
            notifyState(AppState.IN_FOREGROUND);
        }
    }

    public void unregisterPage(Object page) {
        // A page in neither list returns without any notification. A stopped pre-page that stops
        // is also removed here.
        if (!pages.remove(page) && !stoppedPrePages.remove(page)) {
            return;
        }
        if (pages.isEmpty() && stoppedPrePages.isEmpty()) {
            notifyState(AppState.IN_BACKGROUND);
        }
    }

    /**
     * A translucent page does not stop the page below it; that page is kept apart from the shown
     * pages here until {@link #resumePrePage()}. The app stays in the foreground while either
     * list holds a page.
     */
    public void stopPrePage() {
        if (!pages.isEmpty()) {
            // The last registered page is taken as the one under the translucent page.
            Object prePage = pages.remove(pages.size() - 1);
            stoppedPrePages.add(prePage);
        }
    }

    public void resumePrePage() {
        if (!stoppedPrePages.isEmpty()) {
            Object prePage = stoppedPrePages.remove(stoppedPrePages.size() - 1);
            if (!pages.contains(prePage)) {
                // Inserted at the front, so the next stopPrePage still picks the most recently
                // started page.
                pages.add(0, prePage);
            }
        }
    }

    private void notifyState(AppState state) {
        // Iterates over a copy, so a listener can add listeners while it is being notified without
        // breaking the loop.
        for (AppStateListener listener : new ArrayList<>(listeners)) {
            listener.onAppStateChanged(state);
        }
    }
}
