/*
 * Maps ResourceStatus ordinals to codes 1 to 5 for FINISH, LOADING_MORE, FAILED_MORE, FINISH_MORE
 * and NO_MORE; LOADING, FAILED and the rest stay 0.
 */
package com.valvaza.news.mvvm.module.shortvideo;

import app.state.ResourceStatus;

public final class ShortVideoStateSwitchMapE {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];

    static {
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 1;
        statusOrdinals[ResourceStatus.LOADING_MORE.ordinal()] = 2;
        statusOrdinals[ResourceStatus.FAILED_MORE.ordinal()] = 3;
        statusOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 4;
        statusOrdinals[ResourceStatus.NO_MORE.ordinal()] = 5;
    }
}
