/*
 * Downloads an APK with FileDownloader into the app's download folder and starts the package
 * installer on it once the download completes. Only two callbacks act: completion opens the
 * installer, and an error shows the network-error toast. The others do nothing.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valvaza.newslite.R;

import java.io.File;

/**
 * Downloads a new version of the app in the background and opens the system installer on it.
 */
public class ApkDownloader {

    private static final String FILE_PROVIDER = "com.valvaza.newslite.fileProvider";

    private final Context context;

    public ApkDownloader(Context context) {
        // The application context is kept because the download outlives the calling screen, and
        // install() starts an activity from it later.
        this.context = context.getApplicationContext();
    }

    public void download(String url, String version) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // Falls back to internal storage when external storage is unavailable.
            dir = context.getFilesDir();
        }
        // The version goes into the file name, so version "7" gives valvaza_news_7.apk.
        // Downloading the same version again writes to the same path.
        final File apk = new File(dir, "valvaza_news_" + version + ".apk");
        FileDownloader.setup(context);
        FileDownloader.getImpl().create(url)
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        install(apk);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        AppUtils.showToast(R.string.net_error);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
