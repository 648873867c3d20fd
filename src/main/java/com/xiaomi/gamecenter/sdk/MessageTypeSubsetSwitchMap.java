/*
 * Holds a table indexed by MessageType ordinal that gives six types the case numbers 1 to 6 in the
 * listed order, from TEXT first to NOTIFICATION last. Any other type reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.MessageType;

/* Maps MessageType ordinals to switch case indices. */
public final class MessageTypeSubsetSwitchMap {

    /**
     * The array is sized from MessageType.values() when the class loads, so every ordinal is a
     * valid index; for example, the AUDIO ordinal reads 3.
     */
    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType = new int[MessageType.values().length];

    static {
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.TEXT.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.IMAGE.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.AUDIO.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.GIF_EMOJI.ordinal()] = 4;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER.ordinal()] = 5;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.NOTIFICATION.ordinal()] = 6;
    }
}
