/*
 * Handles the buttons of the version update dialog. On confirm, when
 * `FlavorUtils.isValvazaChannel` is true, it opens this package's store listing in the Play Store
 * app. Otherwise it requests write-storage permission and passes itself to
 * `DownloadPermissionListener`, which reads these fields to start the download. On either path the
 * dialog stays open when the update is forced.
 */
package com.valvaza.news.mctmine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.valvaza.news.mctmine.widget.VersionUpdateDialog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FlavorUtils;
import com.valvaza.newslite.R;

class DownloadDialogListener implements VersionUpdateDialog.UpdateListener {
    /**
     * Package-visible so that `DownloadPermissionListener` can read the activity, force flag,
     * dialog and URL after the permission result arrives.
     */
    final VersionUpdateActivity activity;
    final boolean forceUpdate;
    final VersionUpdateDialog dialog;
    final String downloadUrl;

    DownloadDialogListener(VersionUpdateActivity activity, boolean forceUpdate, VersionUpdateDialog updateDialog, String downloadUrl) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        this.dialog = updateDialog;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onConfirmClick() {
        if (FlavorUtils.isValvazaChannel(activity)) {
            try {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // `setPackage` limits the intent to the Play Store app, so if it is missing
                // `startActivity` throws and the catch shows the no-market toast.
                goToMarket.setPackage("com.android.vending");
                activity.startActivity(goToMarket);
            } catch (Exception e) {
                AppUtils.showToast(AppUtils.getString2(R.string.no_app_market));
            }
            if (!forceUpdate) {
                dialog.dismiss();
            }
            return;
        }
        activity.checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DownloadPermissionListener(this));
    }

    /**
     * Closing needs no work here.
     */
    @Override
    public void onCloseClick() {
    }
}
