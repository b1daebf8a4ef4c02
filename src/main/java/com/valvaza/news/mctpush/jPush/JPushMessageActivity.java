/*
 * Shows nothing itself: PushUtil.startPushPage runs before finish, so the pushed page starts while
 * this activity exists, and this activity then leaves the back stack.
 */
package com.valvaza.news.mctpush.jPush;

import android.app.Activity;
import android.os.Bundle;

import com.valvaza.news.mctpush.PushUtil;

/**
 * 极光推送点击的中转页: PushMessageReceiver starts it with the extras of PushUtil.initIntentData;
 * it opens the pushed page through PushUtil.startPushPage and closes itself.
 */
public class JPushMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushUtil.startPushPage(this, false);
        finish();
    }
}
