/*
 * Static map, shared across the process, from news id to comment count; ConcurrentHashMap lets any
 * thread write it.
 */
package com.valvaza.news.cache.count;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest comment count of each news item seen in this session, kept when a screen that
 * changed it closes.
 */
public class CountInCacheUtil {

    private static final Map<Long, Integer> commentCounts = new ConcurrentHashMap<>();

    /** Keeps the count for the news id; the last two arguments are not used (callers pass null, 0). */
    public static void updateCommentCount(int commentCount, long newsId, Object tag, int flags) {
        // Negative counts are stored as 0, for example -3 becomes 0.
        commentCounts.put(newsId, Math.max(commentCount, 0));
    }
}
