// Stand-in for the OPPO push client (com.coloros.mcssdk.PushManager), which no registry serves. The OPPO push
// service is not available here: isSupportPush is false and a registration reports failure.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {

    /** The result code of a registration that failed because no push service is there. */
    public static final int CODE_NOT_AVAILABLE = -1;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * This is always false, unlike the OPPO client, which checks whether the device offers its
     * push service.
     */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        callback.onRegister(CODE_NOT_AVAILABLE, null);
    }
}
