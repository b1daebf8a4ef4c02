/*
 * Maps ResourceStatus ordinals to codes: FINISH gives 1, FAILED gives 2, and every other status
 * reads 0.
 */
package com.valvaza.news.mvvm.module.publish.newsfeed;

import app.state.ResourceStatus;

public final class NewsfeedStateSwitchMap {
    public static final int[] statusOrdinals = new int[ResourceStatus.values().length];

    static {
        statusOrdinals[ResourceStatus.FINISH.ordinal()] = 1;
        statusOrdinals[ResourceStatus.FAILED.ordinal()] = 2;
    }
}
