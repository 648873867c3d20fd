/*
 * Maps eight serve order states to case numbers 1 to 8 by ordinal, in the order written in the
 * static block. Any state not listed, such as SOS_NEW, reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;

public final class ServeOrderStateSwitchMap {
    /**
     * One slot per ServeOrderState, so any ordinal is in range.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState = new int[Order.ServeOrderState.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_CANCELED.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_REFUSED.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_CUSTOMCANCELED.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_REFUNDING.ordinal()] = 4;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_REFUND_FAIL.ordinal()] = 5;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_REFUNDED.ordinal()] = 6;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_PROVIDERDENIED.ordinal()] = 7;
        // SOS_APPEAL reads 8, the highest case number in this table; it is 3 in the appeal-only
        // table, so the two tables cannot share case numbers.
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_APPEAL.ordinal()] = 8;
    }
}
