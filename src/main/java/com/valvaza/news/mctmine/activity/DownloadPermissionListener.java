/*
 * Permission callback for the update download. A denial only shows a toast. Once permission is
 * cleared, it starts `ApkDownloader` with the dialog's URL and the activity's `versionBean`
 * version string, and then hides the dialog unless the update is forced.
 */
package com.valvaza.news.mctmine.activity;

import com.valvaza.news.mctutils.ApkDownloader;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.permission.WarnPermissionStore;
import com.valvaza.newslite.R;

import java.util.List;

class DownloadPermissionListener extends WarnPermissionStore {

    final DownloadDialogListener dialogListener;

    DownloadPermissionListener(DownloadDialogListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onWarnPermissionsLoaded(List<String> deniedPermissions) {
        AppUtils.showToast(dialogListener.activity.getString(R.string.update_need_permission));
    }

    @Override
    public void onWarnPermissionsCleared() {
        ApkDownloader downloader = new ApkDownloader(dialogListener.activity);
        // `versionBean` is non-null here, because every path to the update dialog passes through
        // `checkVersionUpdate`, which only runs after `handleVersionBean` has stored it or with
        // the stored value.
        downloader.download(dialogListener.downloadUrl, dialogListener.activity.versionBean.getCurrent_version());
        AppUtils.showToast(AppUtils.getString2(R.string.download_background_loading));
        if (!dialogListener.forceUpdate) {
            dialogListener.dialog.dismiss(); //非强制更新，开始后台下载之后就进行隐藏
        }
    }

}
