/*
 * Resolves a disk-cache location for a named cache. It prefers the external cache directory when
 * external storage is mounted or is not removable. It falls back to the app's internal cache
 * directory when the external lookup is skipped or returns null. Below FROYO, the external path is
 * built by hand under the external storage root. The returned File is only a path, and nothing
 * here creates the directory.
 */
package com.valvaza.news.mctnews.gallery.widget.longimgview;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class CacheDirUtils {
    /**
     * 根据传入的uniqueName获取硬盘缓存的路径地址。
     */
    public static File getCacheFile(Context context, String uniqueName) {
        final String cachePath;
        File externalCacheDir = null;
        // 外部存储可用 || 外部存储不可移除
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !isStorageRemovable()) {
            // getCacheDir may return null, because Context.getExternalCacheDir returns null when
            // storage is unavailable; the null check below then selects internal storage.
            externalCacheDir = getCacheDir(context);
        }
        if (externalCacheDir != null) {
            cachePath = externalCacheDir.getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // Example: uniqueName "long_image_cache" with an external cache dir of ".../cache" gives
        // ".../cache/long_image_cache".
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取缓存目录
     *
     * @param context 上下文
     * @return 缓存目录
     */
    public static File getCacheDir(Context context) {

        if (supportsExternalCacheDir()) {
            return context.getExternalCacheDir();
        } else {
            // Builds the app-specific external path by hand as the storage root plus
            // "/Android/data/" plus the package name plus "/cache/".
            final String cacheDir = "/Android/data/" + context.getPackageName()
                    + "/cache/";
            return new File(Environment.getExternalStorageDirectory().getPath()
                    + cacheDir);
        }
    }

    /**
     * 是否支持 getExternalCacheDir()，可以读/写位于 SD 卡上的专用高速缓存目录
     *
     * @return 是否支持 getExternalCacheDir()
     */
    public static boolean supportsExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * 外部存储是否可移除
     *
     * @return 外部存储是否可移除
     */
    public static boolean isStorageRemovable() {
        // Before GINGERBREAD the removability query is not available, so storage counts as
        // removable and only the mounted-state check can select external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }
}
