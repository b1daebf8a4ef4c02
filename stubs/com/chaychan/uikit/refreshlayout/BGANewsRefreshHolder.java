// Stand-in for chaychan UIKit (com.chaychan.uikit.refreshlayout.BGANewsRefreshHolder), which no registry
// serves: the news lists' pull-to-refresh header (see BGARefreshViewHolder).
package com.chaychan.uikit.refreshlayout;

import android.content.Context;

public class BGANewsRefreshHolder extends BGARefreshViewHolder {

    public BGANewsRefreshHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
