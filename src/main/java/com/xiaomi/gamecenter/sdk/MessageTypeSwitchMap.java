/*
 * Holds a table indexed by MessageType ordinal that assigns thirteen message types the case
 * numbers 1 to 13. A switch can then branch on a small fixed number instead of on the enum itself.
 * Types not set in the static block keep Java's default 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.MessageType;

/* Maps MessageType ordinals to switch case indices. */
public final class MessageTypeSwitchMap {

    /**
     * The array length follows MessageType.values(), so the ordinal of every constant is a valid
     * index.
     */
    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType = new int[MessageType.values().length];

    static {
        // The numbering differs from MessageTypeSubsetSwitchMap. Here GIF_EMOJI is 3 and AUDIO is
        // 4, while that table gives AUDIO 3 and GIF_EMOJI 4, so the two tables are not
        // interchangeable.
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.TEXT.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.IMAGE.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.GIF_EMOJI.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.AUDIO.ordinal()] = 4;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.NOTIFICATION.ordinal()] = 5;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.ORDER.ordinal()] = 6;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.VOICE_MATCH.ordinal()] = 7;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.GIFT.ordinal()] = 8;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.MOMENT_NOT_EMPTY.ordinal()] = 9;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.MATCH_QUESTION.ordinal()] = 10;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.YOU_ANSWERED_QUESTION.ordinal()] = 11;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.BECOME_COUPLE_APPLY.ordinal()] = 12;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageType[MessageType.COUPLE_SPACE_PUBLISH_DYNAMIC.ordinal()] = 13;
    }
}
