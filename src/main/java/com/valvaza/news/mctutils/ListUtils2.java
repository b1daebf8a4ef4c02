/*
 * A single static equality check for two string lists.
 */
package com.valvaza.news.mctutils;

import java.util.List;

/**
 * Compares the file lists of two uploads.
 */
public class ListUtils2 {

    /** True when both lists hold equal items in the same order. */
    public static boolean isSameList(List<String> first, List<String> second) {
        // Two nulls count as equal, but one null doesn't. Order matters, so [a, b] and [b, a]
        // differ.
        if (first == null || second == null) {
            return first == second;
        }
        return first.equals(second);
    }
}
