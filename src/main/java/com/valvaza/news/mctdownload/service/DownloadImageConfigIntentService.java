/*
 * Fetches the active layout configuration and keeps a per-language copy of its archive on disk.
 * The request runs on the io scheduler with the result delivered on the main thread, so
 * onHandleIntent returns as soon as it subscribes. A successful response stores the icon type,
 * checks that the archive path stays inside the language folder, and starts a FileDownloader task
 * tagged with whether the file was absent and with the language. On completion a background thread
 * unzips the archive and records the folder name that DownloadImageConfigUtils.getConfigFilePath
 * reads. A response without a file name or URL wipes the whole config base and clears
 * LayoutConfigMore.
 */
package com.valvaza.news.mctdownload.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctdownload.entity.DownloadImageConfig;
import com.valvaza.news.mctdownload.entity.DownloadImageConfigUtils;
import com.valvaza.news.mctdownload.entity.LayoutConfigMore;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctutils.ZipUtils;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.PreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class DownloadImageConfigIntentService extends IntentService {
    public DownloadImageConfigIntentService() {
        super("DownloadImageConfigIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ApiClient.getInstance().getDownloadImageConfigService().getCurrentLayoutConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<DownloadImageConfig>>() {
                               @Override
                               public void accept(BaseBean<DownloadImageConfig> imageConfigBaseBean) {

                                   // Any state other than 1 is ignored, leaving stored files and
                                   // settings as they are.
                                   if (imageConfigBaseBean.getState() == 1) {
                                       if (imageConfigBaseBean.getState() == 1) {
                                           // Saved before any file work, so the icon type updates
                                           // even if the download later fails or the name is
                                           // rejected.
                                           PreferenceUtils.putUserInt(DownloadImageConfigIntentService.this, "app_icon_config", imageConfigBaseBean.getResult().getType());
                                           if (!TextUtils.isEmpty(imageConfigBaseBean.getResult().getFileName()) && !TextUtils.isEmpty(imageConfigBaseBean.getResult().getFileUrlAndroid())) {
                                               // The server's file name is joined straight onto the
                                               // language folder, so it is checked below before
                                               // use.
                                               String path = DownloadImageConfigUtils.getConfigPath() + imageConfigBaseBean.getResult().getFileName();
                                               File file = new File(path);
                                               // Names that resolve outside the language folder,
                                               // such as one containing "..", stop processing here;
                                               // the icon type stored above is kept.
                                               if (!isInsideDir(new File(DownloadImageConfigUtils.getConfigPath()), file)) {
                                                   KLog.e("invalid config file name");
                                                   return;
                                               }

                                               // An archive already on disk is downloaded again but
                                               // not unzipped, because completed only unzips when
                                               // this tag is true.
                                               boolean isDownload = !file.exists();
                                               //原有的进行下载
                                               FileDownloader.getImpl().create(imageConfigBaseBean.getResult().getFileUrlAndroid())
                                                       .setPath(path)
                                                       .setTag(isDownload)
                                                       .setTag(1, LanguageUtils.getLanguage())
                                                       .setListener(downloadListener)
                                                       .start();
                                           } else {
                                               //否则进行清理
                                               FileUtils2.deleteDirectory(DownloadImageConfigUtils.FILE_PATH_CONFIG_BASE);
                                               // Deleting FILE_PATH_CONFIG_BASE removes every
                                               // language folder, not only the current one;
                                               // clearing LayoutConfigMore keeps the in-memory
                                               // lookups in line with the empty disk.
                                               LayoutConfigMore.clear();
                                           }
                                       } else {
                                           //否则进行清理
                                           FileUtils2.deleteDirectory(DownloadImageConfigUtils.FILE_PATH_CONFIG_BASE);
                                           PreferenceUtils.putUserInt(DownloadImageConfigIntentService.this, "app_icon_config", DownloadImageConfigUtils.APP_ICON_DEFAULT);
                                           LayoutConfigMore.clear();
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors, including exceptions thrown in the success handler, are
                                // only logged; nothing on disk or in preferences changes.
                                KLog.e(throwable);
                            }
                        });
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and symbolic links, so the name
     * "../fr/a.zip" under base .../config/en/ becomes .../config/fr/a.zip and fails the prefix
     * test.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            // The trailing separator stops a sibling folder that shares the prefix, such as
            // .../en2 against .../en, from passing.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside.
            return false;
        }
    }

    /**
     * Every callback except completed only logs, so errors, warnings and pauses leave no state
     * behind.
     */
    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes
                , int totalBytes) {
            Log.e("FileDownloader", "pending");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag
                , boolean isContinue, int soFarBytes, int totalBytes) {
            Log.e("FileDownloader", "connected");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes
                , int totalBytes) {
            Log.e("FileDownloader", "progress");
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Log.e("FileDownloader", "blockComplete");
        }

        @Override
        protected void retry(final BaseDownloadTask task
                , final Throwable ex, final int retryingTimes
                , final int soFarBytes) {
            Log.e("FileDownloader", "retry");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.e("FileDownloader", "completed");
            // The unzip and the preference write run on a new thread rather than inside the
            // callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isDownLoad = false;
                        // The default tag holds the Boolean set before start; anything else counts
                        // as false and skips unzipping.
                        if (task.getTag() != null && task.getTag() instanceof Boolean) {
                            isDownLoad = (boolean) task.getTag();
                        }
                        if (isDownLoad) {
                            if (task.getTag(1) != null && task.getTag(1) instanceof String) {
                                // If the language changed during the download, getConfigPath now
                                // points at a different folder, so the archive is left unpacked
                                // rather than extracted into the wrong language.
                                if (LanguageUtils.getLanguage().equals(task.getTag(1).toString())) {
                                    //解压  覆盖
                                    File file = new File(DownloadImageConfigUtils.getConfigPath());

                                    // Extracts into the current language folder, the same folder
                                    // the archive was saved in.
                                    ZipUtils.unzip(task.getTargetFilePath(), file.getAbsolutePath());

                                    // Points config_dir_ plus the language at the archive name
                                    // passed through removeExtension, which getConfigFilePath
                                    // appends to find jsonData.txt and the images; this happens
                                    // only if unzip returns without throwing.
                                    PreferenceUtils.putNoClearString(DownloadImageConfigIntentService.this, "config_dir_" + LanguageUtils.getLanguage(), FileUtils2.removeExtension(task.getFilename()));

                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A failed unzip is logged and leaves config_dir_ unchanged, so the
                        // previous folder stays active.
                        KLog.e(ex);
                    }
                }
            }).start();

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes
                , int totalBytes) {
            Log.e("FileDownloader", "paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.e("FileDownloader", "error");
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.e("FileDownloader", "warn");
        }
    };

}
