/*
 * Maps three serve order states (refunding, provider-denied and appeal) to case numbers 1 to 3 by
 * ordinal, and every other state reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;

public final class ServeOrderStateAppealSwitchMap {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState = new int[Order.ServeOrderState.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_REFUNDING.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_PROVIDERDENIED.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_APPEAL.ordinal()] = 3;
    }
}
