/*
 * Keeps strings on disk, one file per key in a cache directory, with a byte limit and a file-count
 * limit enforced by evicting the least recently touched file. getInstance hands out one
 * ScreenUtils per directory path and process id, and each owns a FileStore that tracks sizes,
 * counts and access times in memory, seeded by a background scan of existing files. put writes the
 * value and lets recordFile evict until the new file fits. getAsString refreshes the access time,
 * reads the file and deletes it if an optional header marks it as expired. put writes values
 * exactly as given, so a value can expire only if the caller prefixed it with that header.
 */
package com.valvaza.news.mctutils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ScreenUtils {
    private FileStore store;
    /**
     * Keyed by absolute directory path plus "_" and the process id, and filled only by
     * getInstance.
     */
    private static Map<String, ScreenUtils> instances = new HashMap<>();
    private ScreenUtils(File cacheDir, long max_size, int max_count) {
        // An existing directory is reused, and a missing one that cannot be created makes the
        // constructor throw.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        this.store = new FileStore(cacheDir, max_size, max_count);
    }

    public static ScreenUtils getDefault(Context context) {
        return getNamed(context, "ACache");
    }

    public static ScreenUtils getNamed(Context context, String name) {
        // Limits are 50,000,000 bytes and a count of Integer.MAX_VALUE, so in practice only the
        // byte limit causes eviction.
        return getInstance(new File(context.getCacheDir(), name), 50000000, 2147483647);
    }

    public static ScreenUtils getInstance(File cacheDir, long max_size, int max_count) {
        // get uses getAbsoluteFile() in string form and put uses getAbsolutePath(). Both give the
        // same path text, so later calls find the stored instance.
        ScreenUtils manager = instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (manager == null) {
            manager = new ScreenUtils(cacheDir, max_size, max_count);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }

        return manager;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public void clear() {
        this.store.clear();
    }

    public String getAsString(String key) {
        // touch updates the file time and the in-memory access time before reading, so an entry
        // that is about to expire still counts as used until it is removed below.
        File file = this.store.touch(key);
        if (!file.exists()) {
            return null;
        } else {
            BufferedReader in = null;

            try {
                in = new BufferedReader(new FileReader(file));
                String first_line = "";

                String readLine;
                // Lines are joined without separators, so a stored "a\nb" comes back as "ab". The
                // variable ends up holding the whole file, not only its first line.
                while ((readLine = in.readLine()) != null) {
                    first_line = first_line + readLine;
                }

                // A value without a valid header counts as live, and stripHeader returns it
                // unchanged.
                if (!ExpiryUtils.isExpired(first_line)) {
                    return ExpiryUtils.stripHeader(first_line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read error returns null without deleting the file.
                return null;
            } finally {
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 已过期，删除缓存
            this.remove(key);
            return null;
        }
    }


    public long getCacheSize(){
        return store.getTotalSize();
    }

    public void put(String key, String value) {
        // Removing first subtracts the old entry's size and count, so the key is not counted twice
        // and recordFile cannot pick this file for eviction.
        File file = this.store.fileFor(key);
        this.store.remove(key);

        BufferedWriter out = null;
        try {
            // The char literal is the buffer size, 1024 chars.
            out = new BufferedWriter(new FileWriter(file), '\u0400');
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // recordFile runs in finally, so a failed write still registers whatever length the
            // file has.
            this.store.recordFile(file);
        }
    }


    public boolean remove(String key) {
        return this.store.remove(key);
    }

    /**
     * timestamps maps each tracked file to its last access time and is the set eviction chooses
     * from. currentSize and currentCount are running totals kept beside it rather than read from
     * disk.
     */
    public class FileStore {
        protected File dir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong currentSize;
        private final AtomicInteger currentCount;
        private final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap<File, Long>());

        private FileStore(File dir, long maxSize, int maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.currentSize = new AtomicLong();
            this.currentCount = new AtomicInteger();
            // The scan runs on its own thread, so the totals start at zero and are filled in only
            // when that thread finishes.
            this.scanExistingFiles();
        }

        private void scanExistingFiles(){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = dir.listFiles();
                    if(files != null){
                        int size = 0;
                        int count = 0;
                        for(File file : files){
                            size += fileSize(file);
                            count += 1;
                            timestamps.put(file, file.lastModified());
                        }
                        // set replaces the totals rather than adding to them.
                        currentSize.set(size);
                        currentCount.set(count);
                    }
                }
            }).start();
        }

        private long fileSize(File file) {
            return file.length();
        }

        private void clear() {
            // Every file in the directory is deleted, including any that were never tracked.
            this.timestamps.clear();
            this.currentSize.set(0L);
            File[] files = this.dir.listFiles();
            if(files != null) {
                for (File file : files) {
                    file.delete();
                }

            }
        }

        private File touch(String key) {
            File file = this.fileFor(key);
            Long currentTime = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(currentTime.longValue());
            if (file.exists()) {
                this.timestamps.put(file, currentTime);
            }
            return file;
        }
        /**
         * Sums the lengths on disk and ignores currentSize, so it also counts files the scan has
         * not yet recorded.
         */
        private long getTotalSize(){
            File[] files = this.dir.listFiles();
            long total = 0l;
            if(files != null) {
                for (File file : files) {
                    total += fileSize(file);
                }
            }
            return total;
        }
        /**
         * The file name is the decimal key.hashCode(), so keys with equal hashes share one file.
         * For example, "Aa" and "BB" both hash to 2112 and overwrite each other.
         */
        private File fileFor(String key) {
            return new File(this.dir, String.valueOf(key.hashCode()));
        }

        private void recordFile(File file) {
            // Count pass: while adding one file would exceed maxCount, evict the oldest file and
            // decrement the count. With maxCount 3 and 3 files tracked, one eviction brings the
            // count to 2 before the increment below.
            for(int currentCountValue = this.currentCount.get(); currentCountValue + 1 > this.maxCount; currentCountValue = this.currentCount.addAndGet(-1)) {
                long evictedSize = this.evictOldest();
                this.currentSize.addAndGet(-evictedSize);
            }

            this.currentCount.addAndGet(1);
            long fileSize = this.fileSize(file);

            long evictedSize;
            // Size pass: evict until the new length fits or nothing is left to evict. Example with
            // maxSize 50,000,000: at 49,990,000 a 20,000-byte file needs room, and evicting a
            // 15,000-byte file leaves 49,975,000. Since 49,995,000 fits, the loop stops, and the
            // total becomes 49,995,000 below.
            for(long currentSizeValue = this.currentSize.get(); currentSizeValue + fileSize > this.maxSize && !this.timestamps.isEmpty(); currentSizeValue = this.currentSize.addAndGet(-evictedSize)) {
                evictedSize = this.evictOldest();
            }

            this.currentSize.addAndGet(fileSize);
            Long currentTime = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(currentTime.longValue());
            // The new file joins timestamps only after both passes, so it can never be chosen to
            // evict itself.
            this.timestamps.put(file, currentTime);
        }
        private boolean remove(String key) {
            // Drops the timestamp entry and the tracked size and count when the file is deleted.
            File image = this.fileFor(key);
            // The length is read before deletion, since a deleted file reports 0.
            long size = this.fileSize(image);
            boolean deleted = image.delete();
            // The totals change only for files that were tracked, so deleting an untracked file
            // leaves them as they are.
            if (deleted && this.timestamps.remove(image) != null) {
                this.currentSize.addAndGet(-size);
                this.currentCount.addAndGet(-1);
            }
            return deleted;
        }

        private long evictOldest() {
            if(this.timestamps.isEmpty()) {
                return 0L;
            } else {
                long size = 0L;
                File leastRecentlyAccessedFile = null;
                Set<Map.Entry<File, Long>> entries = this.timestamps.entrySet();
                // Iterating the entry set of a Collections.synchronizedMap requires holding the
                // map's own lock. The removal below happens after the lock is released.
                synchronized(this.timestamps) {
                    Long leastRecentLastAccessTime = null;
                    for (Map.Entry<File, Long> entry : entries) {
                        if(leastRecentlyAccessedFile == null) {
                            leastRecentlyAccessedFile = entry.getKey();
                            leastRecentLastAccessTime = entry.getValue();
                        } else {
                            Long lastAccessTime = entry.getValue();
                            // Strict less-than keeps the first entry seen among equal times, and
                            // HashMap iteration order decides which entry that is.
                            if(lastAccessTime.longValue() < leastRecentLastAccessTime.longValue()) {
                                leastRecentlyAccessedFile = entry.getKey();
                                leastRecentLastAccessTime = lastAccessTime;
                            }
                        }
                    }
                }

                // The size is measured before the delete so the caller can subtract the freed
                // bytes from currentSize.
                size = this.fileSize(leastRecentlyAccessedFile);
                if(leastRecentlyAccessedFile.delete()) {
                    this.timestamps.remove(leastRecentlyAccessedFile);
                }

                return size;
            }
        }
    }

    /**
     * Reads an optional header in front of a value: 13 digits of save time in milliseconds, '-', a
     * lifetime in seconds, then a space.
     */
    private static class ExpiryUtils {

        private static String stripHeader(String value){
            if(value != null && hasHeader(value.getBytes())){
                // Drops everything up to and including the first space. The header is ASCII, so
                // the byte index checked in hasHeader and the char index used here agree.
                value = value.substring(value.indexOf(' ') + 1, value.length());
            }
            return value;
        }

        private static byte[] copyRange(byte[] source, int from, int to) {
            int range = to - from;
            if (range < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            } else {
                byte[] copy = new byte[range];
                // Bytes past the end of source are left as zeros in the copy.
                System.arraycopy(source, from, copy, 0, Math.min(source.length - from, range));
                return copy;
            }
        }

        private static String[] splitHeader(byte[] data) {
            if (!hasHeader(data)) {
                return null;
            } else {
                // Bytes 0 to 12 hold the save time, byte 13 is the '-', and bytes 14 up to the
                // first space hold the lifetime.
                String[] headers = new String[]{new String(copyRange(data, 0, 13)), new String(copyRange(data, 14, indexOfChar(data, ' ')))};
                return headers;
            }
        }
        private static boolean hasHeader(byte[] data) {

            // Requires more than 15 bytes, 13 digits, '-' at index 13, and digits up to a first
            // space after index 14, so the lifetime field is never empty.
            return data != null && data.length > 15 && data[13] == 45 && indexOfChar(data, ' ') > 14
                    && new String(data, 0, indexOfChar(data, ' ')).matches("\\d{13}-\\d+");
        }

        private static int indexOfChar(byte[] data, char c) {
            for(int i = 0; i < data.length; ++i) {
                if(data[i] == c) {
                    return i;
                }
            }

            return -1;
        }

        private static boolean isExpired(String data) {
            return isExpired(data.getBytes());
        }

        private static boolean isExpired(byte[] data) {
            String[] headers = splitHeader(data);
            if(headers != null && headers.length == 2) {
                //去除首部的0
                String headers_str = headers[0];
                // An all-zero save time becomes an empty string here, so Long.valueOf throws and
                // the entry counts as not expired.
                while(headers_str.startsWith("0")){
                    headers_str = headers_str.substring(1, headers_str.length());
                }
                long save_time;
                long time_end;
                try {
                    save_time = Long.valueOf(headers_str);
                    time_end = Long.valueOf(headers[1]);
                } catch (NumberFormatException e) {
                    // A number that does not parse, for instance one too long for a long, also
                    // leaves the entry live.
                    return false;
                }
                long now = System.currentTimeMillis();
                // The lifetime is converted to milliseconds. With save time S and lifetime 60, the
                // entry is expired from S + 60,001 ms on.
                if(now > save_time + time_end * 1000L) {
                    return true;
                }
            }

            return false;
        }
    }
}
