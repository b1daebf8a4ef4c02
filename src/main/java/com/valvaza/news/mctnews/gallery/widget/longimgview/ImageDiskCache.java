/*
 * Process-wide disk LRU cache for image bytes, keyed by caller-supplied strings. It lives in the
 * "long_image_cache" directory from CacheDirUtils, with a 10485760-byte (10 MB) limit and one
 * value per entry. openCached returns a stored entry's stream. cacheStream copies a source stream
 * into a new entry and into memory, then returns a replay stream so the caller still gets the
 * data. If opening the cache fails, diskCache stays null: reads then miss and writes pass the
 * source through.
 */
package com.valvaza.news.mctnews.gallery.widget.longimgview;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageDiskCache {
    private int appVersion = 1;
    private DiskLruCache diskCache;
    private Context context;
    private int valueCount = 1;

    private ImageDiskCache(Context context) {
        // Holds the application context, so the long-lived singleton never keeps an activity
        // alive.
        this.context = context.getApplicationContext();
        try {
            // With valueCount 1, each entry has a single stream at index 0, which both methods
            // use. DiskLruCache discards existing entries when appVersion differs from the stored
            // one.
            this.diskCache = DiskLruCache.open(
                    CacheDirUtils.getCacheFile(this.context, "long_image_cache"), appVersion, valueCount,
                    10485760L);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static ImageDiskCache instance;

    /**
     * Synchronized lazy creation: the first caller's context opens the cache, and contexts passed
     * later are ignored.
     */
    public static synchronized ImageDiskCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDiskCache(context);
        }
        return instance;
    }

    /**
     * 打开缓存流
     */
    public InputStream openCached(String key) {
        try {
            if (this.diskCache == null)
                return null;
            DiskLruCache.Snapshot snapshot = this.diskCache.get(key);
            // A null snapshot means no readable entry exists for this key, which callers see as a
            // miss.
            if (snapshot == null)
                return null;
            InputStream inputStream = snapshot.getInputStream(0);
            return inputStream;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 缓存inputStream
     */
    public InputStream cacheStream(String urlKey, InputStream inputStream) {
        // A null source returns null. A missing cache, or an entry already being edited (edit
        // returns null then), returns the source unchanged.
        if (inputStream == null)
            return null;
        try {
            if (this.diskCache == null)
                return inputStream;
            DiskLruCache.Editor editor = this.diskCache.edit(urlKey);
            if (editor == null)
                return inputStream;
            OutputStream os = editor.newOutputStream(0);
            InputStream cachedStream;
            try {
                // The whole source is buffered in memory, so memory use grows with image size.
                // Each 4096-byte chunk goes to both the buffer and the entry in the same pass.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {//read=-1代表读完数据指针,就不读了
                    baos.write(buffer, 0, read);
                    os.write(buffer, 0, read);
                }
                cachedStream = new ByteArrayInputStream(baos.toByteArray());
            } catch (IOException e) {
                // Abort discards the partial entry before rethrowing. The outer catch then returns
                // null, and by then the source has been partly consumed.
                editor.abort();
                throw e;
            } finally {
                os.close();
            }
            // Commit runs only after the finally block has closed the output, so the entry is
            // fully written before it becomes readable.
            editor.commit();
            return cachedStream;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
