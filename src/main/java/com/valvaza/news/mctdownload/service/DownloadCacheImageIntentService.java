/*
 * Caches one image URL on the IntentService worker thread, using the url, cacheKey and cacheInfo
 * extras; an empty url does nothing. If the cache file for the URL already exists it is only
 * recorded through the disk entry writer. Otherwise Glide downloads it, the entry is recorded, the
 * file is copied into the cache and, when a cacheKey is given, the preference under that key
 * stores either cacheInfo as JSON or the URL itself.
 */
package com.valvaza.news.mctdownload.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.valvaza.news.imagecache.ImageCacheHelper;
import com.valvaza.news.imagecache.writer.CacheEntryWriter;
import com.valvaza.news.imagecache.writer.DiskCacheEntryWriter;
import com.valvaza.news.mctutils.FileUtils2;
import com.valvaza.news.mctutils.PreferenceUtils;

import java.io.File;
import java.io.Serializable;

/**
 *   缓存图片
 */
public class DownloadCacheImageIntentService extends IntentService {

    public DownloadCacheImageIntentService() {
        super("DownloadCacheImageIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent == null){
            return;
        }
        String url = intent.getStringExtra("url");

        String cacheKey = intent.getStringExtra("cacheKey");

        Serializable cacheInfo = intent.getSerializableExtra("cacheInfo");

        if (!(TextUtils.isEmpty(url))) {
            CacheEntryWriter cacheEntryWriter = new DiskCacheEntryWriter(ImageCacheHelper.cacheDir);
            try {
                File cacheFile = ImageCacheHelper.getCacheFile(this, url);
                if(cacheFile.exists()){
                    cacheEntryWriter.write(cacheFile);
                }else {
                    // submit().get() blocks until Glide finishes, which works here because
                    // onHandleIntent runs off the main thread; a failed download throws and is
                    // logged below.
                    File downloadFile = Glide.with(this).asFile().load(url).submit().get();
                    if (downloadFile != null) {
                        cacheEntryWriter.write(cacheFile);

                        // The entry is written before the copy; if the copy throws, the preference
                        // below is not written.
                        FileUtils2.copyFile(downloadFile, cacheFile);
                        if (!TextUtils.isEmpty(cacheKey)) {//记录
                            // A non-null cacheInfo takes priority over the URL as the stored
                            // value.
                            if (cacheInfo != null) {
                                PreferenceUtils.putSuffixedString(DownloadCacheImageIntentService.this, cacheKey, JSON.toJSONString(cacheInfo));
                            } else {
                                PreferenceUtils.putSuffixedString(DownloadCacheImageIntentService.this, cacheKey, url);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }

}
