/*
 * Maps ResourceStatus ordinals to codes 1 to 11 in a table filled once when the class loads;
 * statuses not listed, such as LOADING_MORE, stay 0.
 */
package com.valvaza.news.mvvm.module.shortvideo;

import app.state.ResourceStatus;

public final class ShortVideoStateSwitchMapL {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];

    static {
        // Each code is set by an explicit assignment, so reordering these lines does not change
        // any code.
        statusOrdinals[ResourceStatus.LOADING.ordinal()] = 1;
        statusOrdinals[ResourceStatus.FAILED.ordinal()] = 2;
        statusOrdinals[ResourceStatus.EMPTY.ordinal()] = 3;
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 4;
        statusOrdinals[ResourceStatus.FAILED_MORE.ordinal()] = 5;
        statusOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 6;
        statusOrdinals[ResourceStatus.NO_MORE.ordinal()] = 7;
        statusOrdinals[ResourceStatus.REFRESH_FINISH.ordinal()] = 8;
        statusOrdinals[ResourceStatus.REFRESH_EMPTY.ordinal()] = 9;
        statusOrdinals[ResourceStatus.REFRESH_FAILED.ordinal()] = 10;
        // NO_NETWORK takes the last code, 11, after the three refresh statuses at 8 to 10.
        statusOrdinals[ResourceStatus.NO_NETWORK.ordinal()] = 11;
    }
}
