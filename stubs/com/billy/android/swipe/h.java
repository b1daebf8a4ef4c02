// Stand-in for SmartSwipe's swipe consumer, under the minified name the app's callers use (com.billy.android.swipe.h):
// keeps the enabled directions; K() tells whether a swipe is in progress, never here as no gesture is handled.
package com.billy.android.swipe;

public class h {

    int enabledDirections;

    public void setDirectionEnable(int direction, boolean enable) {
        enabledDirections = enable ? enabledDirections | direction : enabledDirections & ~direction;
    }

    public boolean K() {
        return false;
    }
}
