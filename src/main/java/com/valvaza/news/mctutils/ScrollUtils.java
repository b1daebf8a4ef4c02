/*
 * Reports whether a RecyclerView cannot scroll further up, meaning it is at the top.
 */
package com.valvaza.news.mctutils;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollUtils {
    public static boolean isAtTop(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(-1);
    }
}
