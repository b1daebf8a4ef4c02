// Stand-in for chaychan UIKit (com.chaychan.uikit.powerfulrecyclerview.PowerfulRecyclerView), which no
// registry serves: the app uses it as a plain RecyclerView.
package com.chaychan.uikit.powerfulrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class PowerfulRecyclerView extends RecyclerView {

    public PowerfulRecyclerView(Context context) {
        super(context);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
