/*
 * Uses the shared history and favorite list adapter unchanged, passing only the context.
 */
package com.valvaza.news.adapter;

import android.content.Context;

public class HistoryAdapter2 extends LifeHistoryFavoriteAdapter {
    public HistoryAdapter2(Context context) {
        super(context);
    }
}
