/*
 * Translates each ResourceStatus into a small integer code by its ordinal, filled once when the
 * class loads. Ten statuses get codes 1 to 10, and any status not listed keeps the default 0.
 */
package com.valvaza.news.mvvm.module.notify;

import app.state.ResourceStatus;

public final class NotifyStateSwitchMap {
    /**
     * Sized by values().length so that every constant's ordinal is a valid index.
     */
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];

    static {
        statusOrdinals[ResourceStatus.REFRESHING.ordinal()] = 1;
        statusOrdinals[ResourceStatus.LOADING.ordinal()] = 2;
        statusOrdinals[ResourceStatus.LOADING_MORE.ordinal()] = 3;
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 4;
        statusOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 5;
        statusOrdinals[ResourceStatus.NO_MORE.ordinal()] = 6;
        statusOrdinals[ResourceStatus.EMPTY.ordinal()] = 7;
        statusOrdinals[ResourceStatus.FAILED.ordinal()] = 8;
        statusOrdinals[ResourceStatus.REFRESH_FAILED.ordinal()] = 9;
        statusOrdinals[ResourceStatus.CACHE_FINISH.ordinal()] = 10;
    }
}
