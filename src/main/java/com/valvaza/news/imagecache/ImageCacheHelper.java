/*
 * Derives, for a URL, the file under the app cache's cacheDir folder named by HashUtils.md5 of
 * that URL; this class makes no folder or file of its own, so the folder may not exist yet.
 */
package com.valvaza.news.imagecache;

import android.content.Context;

import com.valvaza.news.mctutils.HashUtils;

import java.io.File;

/**
 * Where downloaded images are kept: one file per URL, named by the URL's MD5, in a folder of the
 * app's cache.
 */
public class ImageCacheHelper {

    /** The cache folder's name under the app's cache directory. */
    public static String cacheDir = "image_cache";

    public static File getCacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), cacheDir), HashUtils.md5(url));
    }
}
