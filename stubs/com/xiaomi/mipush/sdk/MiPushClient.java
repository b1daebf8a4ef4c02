// Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient), which no registry serves. The Xiaomi
// push service is not available here: nothing registers and no topic is subscribed.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void subscribe(Context context, String topic, String category) {
    }
}
