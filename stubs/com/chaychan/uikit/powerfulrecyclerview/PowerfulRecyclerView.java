// Stand-in for chaychan UIKit (com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView), which no
// registry serves: a RecyclerView that lays its rows out in a vertical list unless its user sets
// another layout manager (the screens that use it set none).
package com.chaychan.uikit.powerfulrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
