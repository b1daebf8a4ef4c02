/*
 * Holds three ordinal-indexed ResourceStatus tables filled once when the class loads.
 * statusOrdinals and finishOrdinals each mark only FINISH with 1, while fullStatusOrdinals gives
 * codes 1 to 10 to ten statuses. Unlisted statuses read 0 in each table.
 */
package com.valvaza.news.mvvm.module.shortvideo;

import app.state.ResourceStatus;

public final class ShortVideoStateSwitchMapD {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];
    public static final int[] finishOrdinals;
    public static final int[] fullStatusOrdinals;

    static {
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 1;

        finishOrdinals = new int[ResourceStatus.values().length];
        finishOrdinals[ResourceStatus.FINISH.ordinal()] = 1;
        // The refresh statuses take 8 to 10 here, after the seven earlier codes; for example,
        // REFRESH_EMPTY reads 9.
        fullStatusOrdinals = new int[ResourceStatus.values().length];
        fullStatusOrdinals[ResourceStatus.LOADING.ordinal()] = 1;
        fullStatusOrdinals[ResourceStatus.FAILED.ordinal()] = 2;
        fullStatusOrdinals[ResourceStatus.EMPTY.ordinal()] = 3;
        fullStatusOrdinals[ResourceStatus.FINISH.ordinal()] = 4;
        fullStatusOrdinals[ResourceStatus.FAILED_MORE.ordinal()] = 5;
        fullStatusOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 6;
        fullStatusOrdinals[ResourceStatus.NO_MORE.ordinal()] = 7;
        fullStatusOrdinals[ResourceStatus.REFRESH_FINISH.ordinal()] = 8;
        fullStatusOrdinals[ResourceStatus.REFRESH_EMPTY.ordinal()] = 9;
        fullStatusOrdinals[ResourceStatus.REFRESH_FAILED.ordinal()] = 10;
    }
}
