/*
 * Builds two ResourceStatus tables indexed by ordinal. statusOrdinals marks only FINISH with 1,
 * while finishOrdinals gives 1 to FINISH and 2 to 5 to LOADING_MORE, FAILED_MORE, FINISH_MORE and
 * NO_MORE; other statuses read 0 in both.
 */
package com.valvaza.news.mvvm.module.shortvideo;

import app.state.ResourceStatus;

public final class ShortVideoStateSwitchMapI {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];
    public static final int[] finishOrdinals;

    static {
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 1;
        finishOrdinals = new int[ResourceStatus.values().length];
        finishOrdinals[ResourceStatus.FINISH.ordinal()] = 1;
        finishOrdinals[ResourceStatus.LOADING_MORE.ordinal()] = 2;
        finishOrdinals[ResourceStatus.FAILED_MORE.ordinal()] = 3;
        finishOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 4;
        finishOrdinals[ResourceStatus.NO_MORE.ordinal()] = 5;
    }
}
