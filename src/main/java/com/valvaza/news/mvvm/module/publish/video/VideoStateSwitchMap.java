/*
 * Maps ResourceStatus ordinals to codes 1 to 4 for LOADING, FAILED, REFRESH_FAILED and FINISH; any
 * other status, such as EMPTY, reads 0.
 */
package com.valvaza.news.mvvm.module.publish.video;

import app.state.ResourceStatus;

public final class VideoStateSwitchMap {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];

    static {
        statusOrdinals[ResourceStatus.LOADING.ordinal()] = 1;
        statusOrdinals[ResourceStatus.FAILED.ordinal()] = 2;
        statusOrdinals[ResourceStatus.REFRESH_FAILED.ordinal()] = 3;
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 4;
    }
}
