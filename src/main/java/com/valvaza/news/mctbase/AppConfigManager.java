/*
 * Gives one lazily created instance that every caller shares.
 */
package com.valvaza.news.mctbase;

/**
 * App-wide display settings read by the presenters: whether a failed request shows the network
 * error toast (on by default).
 */
public class AppConfigManager {

    private static AppConfigManager instance;

    private boolean showErrorToast = true;

    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances.
     */
    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }
}
