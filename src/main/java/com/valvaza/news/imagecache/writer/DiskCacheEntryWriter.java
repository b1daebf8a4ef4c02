/*
 * Implements CacheEntryWriter by preparing folders and touching files; it never writes an entry's
 * contents.
 */
package com.valvaza.news.imagecache.writer;

import java.io.File;
import java.io.IOException;

/**
 * Records a cache entry on disk: its folder is made ready for the file, and an entry already
 * there is marked as used now.
 */
public class DiskCacheEntryWriter implements CacheEntryWriter {

    private final String dirName;

    /** dirName: the cache folder that every entry written here lies in. */
    public DiskCacheEntryWriter(String dirName) {
        this.dirName = dirName;
    }

    @Override
    public void write(File entry) throws IOException {
        File dir = entry.getParentFile();
        // Throws only when the folder is missing and mkdirs also fails; dirName appears solely in
        // that message, since the folder used is always the entry's parent, and a bare name with
        // no parent skips this step.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create the cache folder " + dirName);
        }
        if (entry.exists()) {
            entry.setLastModified(System.currentTimeMillis());
        }
    }
}
