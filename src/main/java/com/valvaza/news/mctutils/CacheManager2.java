/*
 * Clears and measures Glide's image caches through one lazily created shared instance. Disk
 * clearing walks the photo cache directory, deleting files and then any directories left empty.
 * Memory clearing takes effect only on the main thread. The size is the recursive sum of file
 * lengths.
 */
package com.valvaza.news.mctutils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;

public class CacheManager2 {

    /**
     * Children are always visited with onlyFile true, so nested directories are deleted once they
     * are empty. Only an exception at this level makes the result false, because the children's
     * results are ignored; an unreadable directory whose listFiles gives null throws here and
     * returns false.
     */
    private boolean deleteRecursive(String fileOrDirectory, boolean onlyFile) {
        try {
            File fileOrDirectory2 = new File(fileOrDirectory);
            if (fileOrDirectory2.isDirectory()) {
                File children[] = fileOrDirectory2.listFiles();
                for (File child : children) {
                    deleteRecursive(child.getAbsolutePath(), true);
                }
            }
            if (onlyFile) {
                if (!fileOrDirectory2.isDirectory()) {
                    fileOrDirectory2.delete();
                } else if (fileOrDirectory2.listFiles().length == 0) {
                    fileOrDirectory2.delete();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取文件夹大小
    private long getFolderSize(File file) throws Exception {
        // Example: a 100-byte file plus a subfolder holding a 50-byte file gives 150. An error in
        // any folder ends that folder's count at what it had summed so far.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static CacheManager2 instance;

    public static CacheManager2 getInstance() {
        if (instance == null) {
            instance = new CacheManager2();
        }
        return instance;
    }

    public boolean clearDiskCache(Context context) {
        return deleteRecursive(Glide.getPhotoCacheDir(context).getAbsolutePath(), true);
    }

    public boolean clearDiskCacheSafely(Context context) {
        try {
            // Both branches clear on the calling thread; the result is true unless an exception
            // escapes, whatever clearDiskCache returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                clearDiskCache(context);
            } else {
                clearDiskCache(context);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean clearMemoryCache() {
        try {
            // must delete cash in main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(AppUtils.getAppContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached off the main thread, where nothing is cleared, or after a failed clear.
        return false;
    }

    public long getCacheSize(Context context) {
        // -1 remains only if looking up Glide's cache directory throws, since getFolderSize
        // catches its own errors.
        long size =  -1;
        try {
            size = getFolderSize(Glide.getPhotoCacheDir(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
