/*
 * Maps ResourceStatus ordinals to codes 1 to 6: FINISH first, then LOADING_MORE, FAILED_MORE,
 * FINISH_MORE and NO_MORE, with LOADING last as 6; other statuses read 0.
 */
package com.valvaza.news.mvvm.module.shortvideo;

import app.state.ResourceStatus;

public final class ShortVideoStateSwitchMapB {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];

    static {
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 1;
        statusOrdinals[ResourceStatus.LOADING_MORE.ordinal()] = 2;
        statusOrdinals[ResourceStatus.FAILED_MORE.ordinal()] = 3;
        statusOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 4;
        statusOrdinals[ResourceStatus.NO_MORE.ordinal()] = 5;
        statusOrdinals[ResourceStatus.LOADING.ordinal()] = 6;
    }
}
