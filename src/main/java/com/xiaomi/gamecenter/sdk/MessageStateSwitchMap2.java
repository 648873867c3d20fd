/*
 * Holds a table indexed by MessageState ordinal. FAILED maps to 1, SENDING maps to 2, and every
 * other state keeps Java's default 0, so a switch can branch on small fixed numbers.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.data.model.message.MessageState;

/* Maps MessageState ordinals to switch case indices. */
public final class MessageStateSwitchMap2 {

    public static final int[] $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState = new int[MessageState.values().length];

    static {
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState[MessageState.FAILED.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$common$data$model$message$MessageState[MessageState.SENDING.ordinal()] = 2;
    }
}
