/*
 * Holds two lookup tables indexed by enum ordinal that turn chosen constants into case numbers
 * starting at 1: three serve order states and three pay channels. Any constant not assigned keeps
 * the default 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;
import com.valletro.zalrivo.common.data.model.PayChannel;

public final class ServeOrderAndPayChannelSwitchMap {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState = new int[Order.ServeOrderState.values().length];
    /**
     * Unlike the first table, this one is sized in the static block, so it is null until that
     * block runs.
     */
    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$PayChannel;

    static {
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_NEW.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_CANCELED.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_CUSTOMCANCELED.ordinal()] = 3;
        // Sizing by values().length gives one slot per PayChannel, so every ordinal is a valid
        // index. Alipay reads 1, Wechat 2, Coins 3.
        $SwitchMap$com$party$zalrivo$common$data$model$PayChannel = new int[PayChannel.values().length];
        $SwitchMap$com$party$zalrivo$common$data$model$PayChannel[PayChannel.Alipay.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$PayChannel[PayChannel.Wechat.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$data$model$PayChannel[PayChannel.Coins.ordinal()] = 3;
    }
}
