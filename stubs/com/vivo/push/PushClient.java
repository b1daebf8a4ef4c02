// Stand-in for the vivo push client (com.vivo.push.PushClient), which no registry serves. The vivo push service is
// not available here: each action reports a failed state (0 would be success).
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** The state reported for every action: no push service is there. */
    public static final int STATE_NOT_AVAILABLE = 101;

    private static final PushClient INSTANCE = new PushClient();

    /**
     * The context is ignored and the one shared instance is returned, whereas the vivo client
     * keeps the application context for its service calls.
     */
    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_AVAILABLE);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_AVAILABLE);
    }
}
