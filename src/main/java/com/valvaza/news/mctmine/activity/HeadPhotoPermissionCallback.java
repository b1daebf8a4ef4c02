/*
 * Wires the profile screen's avatar change to a WarnPermissionStore. Two callbacks only warn with
 * a toast, one of which also opens the app's system settings. The cleared callback opens the
 * avatar source dialog.
 */
package com.valvaza.news.mctmine.activity;

import android.view.View;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import java.util.List;

/**
 * 更换头像时相机权限的回调
 */
class HeadPhotoPermissionCallback extends WarnPermissionStore {
    /**
     * Kept so the cleared callback can show the avatar dialog; view is used only for its Context
     * when opening settings.
     */
    final MyProfileActivity activity;
    final View view;

    HeadPhotoPermissionCallback(MyProfileActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onWarnPermissionsLoaded(List<String> list) {
        AppUtils.showToastRes(R.string.take_photo_permission);
    }

    @Override
    public void onWarnPermissionsCleared() {
        activity.showAvatarSourceDialog();
    }

    @Override
    public void onWarnPermissionsUpdated(List<String> list) {
        AppUtils.showToastRes(R.string.update_head_need_camera_permission);
        AppUtils.openAppSettings(view.getContext());
    }
}
