/*
 * Builds two ordinal-indexed lookup tables for ResourceStatus when the class loads: statusOrdinals
 * gives codes 1 to 7 to seven statuses, and finishOrdinals marks only FINISH with 1.
 */
package com.valvaza.news.mvvm.module.relationship;

import app.state.ResourceStatus;

public final class RelationshipStateSwitchMapD {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];
    public static final int[] finishOrdinals;

    static {
        statusOrdinals[ResourceStatus.LOADING.ordinal()] = 1;
        statusOrdinals[ResourceStatus.FAILED.ordinal()] = 2;
        statusOrdinals[ResourceStatus.EMPTY.ordinal()] = 3;
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 4;
        statusOrdinals[ResourceStatus.FAILED_MORE.ordinal()] = 5;
        statusOrdinals[ResourceStatus.FINISH_MORE.ordinal()] = 6;
        statusOrdinals[ResourceStatus.NO_MORE.ordinal()] = 7;

        // Filled through a local alias; in this table FINISH reads 1 while NO_MORE, which is 7
        // above, reads 0.
        final int[] arrayOfInt = finishOrdinals = new int[ResourceStatus.values().length];
        arrayOfInt[ResourceStatus.FINISH.ordinal()] = 1;
    }
}
