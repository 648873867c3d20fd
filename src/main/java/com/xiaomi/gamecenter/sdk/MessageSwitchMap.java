/*
 * Holds three lookup tables that turn a constant of MessageState, MessageType or
 * Order.ServeOrderAction into a small case number for switch statements. Each table is indexed by
 * the constant's ordinal() and holds 1, 2, 3 and so on in the order listed. A constant that is not
 * listed keeps the default 0. All three tables are filled once, when the class is first loaded.
 * For example, MessageType.TEXT reads back as 2 and ServeOrderAction.SOA_APPEAL as 16.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;
import com.valletro.zalrivo.common.data.model.message.MessageState;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16})
public final class MessageSwitchMap {
    // The size follows MessageState.values().length when the class loads, so every constant has a
    // slot. This table covers four states, so SEND reads back as 4.
    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState = new int[MessageState.values().length];
    // Filled in the static block. Readers must not touch it before the class has finished loading.
    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType;
    // Also filled in the static block, with one slot for each ServeOrderAction constant.
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction;

    static {
        // Each state takes the next number in turn: DRAFT 1, FAILED 2, SENDING 3, SEND 4. Any
        // other state reads 0, which a switch treats as "no case".
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState[MessageState.DRAFT.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState[MessageState.FAILED.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState[MessageState.SENDING.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState[MessageState.SEND.ordinal()] = 4;
        // The array is allocated before the writes below it. Swapping the two steps would throw a
        // NullPointerException during class initialisation.
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType = new int[MessageType.values().length];
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.NOTIFICATION.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.TEXT.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.GIF_EMOJI.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.GIFT.ordinal()] = 4;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.IMAGE.ordinal()] = 5;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.AUDIO.ordinal()] = 6;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.VOICE_MATCH.ordinal()] = 7;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER.ordinal()] = 8;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.OFFICIAL.ordinal()] = 9;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.OFFICIAL_INTERACTIVE.ordinal()] = 10;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER_CENTER.ordinal()] = 11;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.YOU_ANSWERED_QUESTION.ordinal()] = 12;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.MATCH_QUESTION.ordinal()] = 13;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.BECOME_COUPLE_APPLY.ordinal()] = 14;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.COUPLE_SPACE_PUBLISH_DYNAMIC.ordinal()] = 15;
        // UNKNOWN is listed too, as case 16. MessageType constants added later and not listed here
        // read 0 rather than reaching that case.
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.UNKNOWN.ordinal()] = 16;
        // The same pattern as above. Numbers 1 to 16 run in the order of the lines that follow, so
        // SOA_ACCEPT is 1 and SOA_FINISH is 9.
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction = new int[Order.ServeOrderAction.values().length];
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_ACCEPT.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSE.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_CANCEL.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_APPLYSTART.ordinal()] = 4;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUSESTART.ordinal()] = 5;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_AGREESTART.ordinal()] = 6;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_TIMEOUTAUTOFINISH.ordinal()] = 7;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PLATFORMREFUSEREFUND.ordinal()] = 8;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_FINISH.ordinal()] = 9;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PROVIDERREFUSEREFUND.ordinal()] = 10;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PROVIDERAGREEREFUND.ordinal()] = 11;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_TIMEOUTAUTOREFUND.ordinal()] = 12;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_PLATFORMAGREEREFUND.ordinal()] = 13;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_UNACCEPT_REFUND.ordinal()] = 14;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_REFUND.ordinal()] = 15;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderAction[Order.ServeOrderAction.SOA_APPEAL.ordinal()] = 16;
    }
}
