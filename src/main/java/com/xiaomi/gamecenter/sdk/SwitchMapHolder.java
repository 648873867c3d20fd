/*
 * Holds two lookup tables that map enum constants to small case numbers for switch statements: one
 * for MessageType and one for Order.ServeOrderAction. Each array is sized by its enum's
 * values().length and indexed by ordinal(), so a constant's case number is read directly.
 * Constants not listed keep the default 0.
 */
package com.xiaomi.gamecenter.sdk;

import kotlin.Metadata;

import com.zalrivo.model.pb.Order;
import com.valletro.zalrivo.common.data.model.message.MessageType;

@Metadata(mv = {1, 1, 16})
public final class SwitchMapHolder {
    // For example, for MessageType.ORDER the slot at ORDER.ordinal() holds 3, while any type not
    // set below reads 0.
    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType = new int[MessageType.values().length];
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction;

    static {
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.OFFICIAL.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.OFFICIAL_INTERACTIVE.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER_CENTER.ordinal()] = 4;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.VOICE_MATCH.ordinal()] = 5;
        // This table is created inside the static block after the first one is filled, and both
        // are ready once class initialization finishes.
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction = new int[Order.ServeOrderAction.values().length];
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_ACCEPT.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSE.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_APPLYSTART.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSESTART.ordinal()] = 4;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_AGREESTART.ordinal()] = 5;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_FINISH.ordinal()] = 6;
    }
}
