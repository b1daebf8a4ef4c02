/*
 * Mutable state holder: a new event starts with all three flags false, and the poster sets them
 * before posting. isAvailable and isNetworkAvailable are aliases of isConnected.
 */
package com.valvaza.news.event;

import android.text.TextUtils;

import java.util.List;

/**
 * The network state after a change: whether it is connected, whether by Wi-Fi, and whether it was
 * connected before.
 */
public class NetworkStateEvent {
    private boolean connected;
    private boolean wifi;
    private boolean wasConnected;

    /**
     * Joins the positions with commas, as the exposure reports send them.
     */
    public static String listToString(List<Integer> list) {
        // Example: [3, 7, 12] becomes "3,7,12"; a single element gives that number with no comma.
        return TextUtils.join(",", list);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAvailable() {
        return connected;
    }

    public boolean isNetworkAvailable() {
        return connected;
    }

    public boolean isWifi() {
        return wifi;
    }

    public boolean isWasConnected() {
        return wasConnected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public void setWasConnected(boolean wasConnected) {
        this.wasConnected = wasConnected;
    }
}
