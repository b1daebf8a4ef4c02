// Stand-in for the Easemob/Hyphenate helpdesk SDK's IntentBuilder (com.hyphenate.helpdesk.easeui.util), which no registry serves: builds the Intent
// that opens the chat screen, with the settings as extras.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {

    private final Context context;
    private Class<?> targetClass;
    private VisitorInfo visitorInfo;
    private String serviceIMNumber;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("im_number", serviceIMNumber);
        intent.putExtra("show_nick", showUserNick);
        intent.putExtra("visitor_info", visitorInfo);
        return intent;
    }
}
