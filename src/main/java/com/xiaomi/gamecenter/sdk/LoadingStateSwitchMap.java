/*
 * Maps each LoadingState ordinal to a switch case number. Succeed is 1, failed 2, empty 3 and
 * loading 4.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.paging.LoadingState;

// Ordinal lookup table used by switch statements over LoadingState
public final class LoadingStateSwitchMap {

    /**
     * Indexed by ordinal. A constant not set below stays 0, the value a switch treats as its
     * default.
     */
    public static final int[] $SwitchMap$com$party$zalrivo$common$paging$LoadingState = new int[LoadingState.values().length];

    static {
        $SwitchMap$com$party$zalrivo$common$paging$LoadingState[LoadingState.SUCCEED.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$paging$LoadingState[LoadingState.FAILED.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$paging$LoadingState[LoadingState.EMPTY.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$common$paging$LoadingState[LoadingState.LOADING.ordinal()] = 4;
    }
}
