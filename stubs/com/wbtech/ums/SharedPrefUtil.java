// Stand-in for Cobub UMS analytics' SharedPrefUtil (com.wbtech.ums), which no registry serves: the SDK's own preferences.
package com.wbtech.ums;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    private final SharedPreferences preferences;

    public SharedPrefUtil(Context context) {
        preferences = context.getSharedPreferences("ums_agent_" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
