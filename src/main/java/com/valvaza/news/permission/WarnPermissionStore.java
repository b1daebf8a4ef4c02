/*
 * Keeps permission strings in a static in-memory list that is backed by a JSON array stored under
 * the preference key "warnPermission" through PreferenceUtils' no-clear methods. Both static
 * methods load the list from storage on first use, or start with an empty list when nothing is
 * stored. addWarnPermission then writes the whole list back after each addition. The instance hook
 * methods have empty bodies.
 */
package com.valvaza.news.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class WarnPermissionStore {

    private static List<String> warnPermissions;

    public static void addWarnPermission(String warnPermission) {
        if (warnPermissions == null) {
            String warnPermissionCacheString = PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "warnPermission");
            if (!TextUtils.isEmpty(warnPermissionCacheString)) {
                warnPermissions = JSON.parseArray(warnPermissionCacheString, String.class);
            } else {
                warnPermissions = new ArrayList<>();
            }
        }
        // Duplicates are not checked, so adding the same string twice stores it twice.
        warnPermissions.add(warnPermission);
        PreferenceUtils.putNoClearString(AppUtils.getAppContext(), "warnPermission", JSON.toJSONString(warnPermissions));
    }

    public static List<String> getWarnPermissions() {
        if (warnPermissions == null) {
            String warnPermissionCacheString = PreferenceUtils.getNoClearString(AppUtils.getAppContext(), "warnPermission");
            if (!TextUtils.isEmpty(warnPermissionCacheString)) {
                warnPermissions = JSON.parseArray(warnPermissionCacheString, String.class);
            } else {
                warnPermissions = new ArrayList<>();
            }
        }
        // Returns the live list: changes made by the caller alter the cache and are only saved on
        // the next addWarnPermission.
        return warnPermissions;
    }

    public void onWarnPermissionsLoaded(List<String> warnPermissionsLoaded) {

    }

    public void onWarnPermissionsCleared() {

    }

    public void onWarnPermissionsUpdated(List<String> mWarnPermissions) {

    }

}
