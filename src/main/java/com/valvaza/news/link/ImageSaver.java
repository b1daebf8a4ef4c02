/*
 * Writes an image string to a JPEG named by timestamp in the pictures directory, on a background
 * thread. On Android M and later it first checks storage write permission. Success and failure are
 * reported by toast, and on success the media scanner is told about the new file.
 */
package com.valvaza.news.link;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.socks.library.KLog;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.newslite.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 保存图片工具类
 */
public class ImageSaver {

    /**
     * 保存图片
     *
     * @param url 图片地址
     */
    public static void saveImage(Activity aty, final String url) {
        // Runtime permission checks exist only from Android M onward; older versions grant the
        // permission at install, so the save starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWRPermission = ContextCompat.checkSelfPermission(aty, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWRPermission == PackageManager.PERMISSION_GRANTED) {
                new SaveImageTask(url).start();
            } else {
                // Without the permission the save is not started. The request result, with code 1,
                // goes to the activity's onRequestPermissionsResult, and saveImage has to be
                // called again after a grant.
                ActivityCompat.requestPermissions(aty, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            new SaveImageTask(url).start();
        }
    }

    private static class SaveImageTask extends Thread {
        private String url;

        SaveImageTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // The file is named by the current milliseconds: a save at 123456 ms writes
                // 123456.jpg.
                String fileName = System.currentTimeMillis() + ".jpg";
                final File file = new File(FileUtils2.getPicturesDir("image"), fileName);
                FileUtils2.base64ToFile(url, file.getAbsolutePath());
                // The toast and the broadcast run on the UI thread; this background thread only
                // writes the file.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showToast(AppUtils.getString2(R.string.save_success) + file.getParentFile().getAbsolutePath());
                        //通知系统相册刷新
                        try {
                            // A failure to broadcast is only logged, so the success toast has
                            // already been shown either way.
                            AppUtils.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
            } catch (Exception e) {
                if (e instanceof FileNotFoundException && e.getMessage().contains("Permission denied")) {
                    AppUtils.showToastOnUi(AppUtils.getString2(R.string.need_your_permission));
                } else {
                    AppUtils.showToastRes(R.string.exception);
                }
            }
        }
    }
}
