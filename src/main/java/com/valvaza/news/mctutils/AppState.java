/*
 * Static, process-wide state: a flag that other code reads and writes directly, and a synchronized
 * set of praised ids that lasts until the process ends.
 */
package com.valvaza.news.mctutils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * App-wide state kept in memory: whether the task mission is active (the server reports it with
 * each sign-in and mission call) and the items praised in this session.
 */
public class AppState {

    public static boolean missionActived;

    private static final Set<Long> praisedIds = Collections.synchronizedSet(new HashSet<Long>());

    /** Records that the item with this id was praised; extra is the caller's position or type. */
    public static void recordPraise(long id, long extra) {
        // Only the id is stored, so praising the same id again leaves the set unchanged.
        praisedIds.add(id);
    }
}
