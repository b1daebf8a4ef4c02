/*
 * One call per cache entry file; failure surfaces only as IOException.
 */
package com.valvaza.news.imagecache.writer;

import java.io.File;
import java.io.IOException;

/**
 * Records an entry of the image cache.
 */
public interface CacheEntryWriter {

    void write(File entry) throws IOException;
}
