// Stand-in for the JPush client's JPushMessageReceiver (cn.jpush.android.service), which no registry serves. No
// push service is available, so no results arrive.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
