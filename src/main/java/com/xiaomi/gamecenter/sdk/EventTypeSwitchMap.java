package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.common.event.BaseEvent;

// Ordinal lookup table used by switch statements over BaseEvent.EventType
public final class EventTypeSwitchMap {

    /**
     * Only Character is mapped; every other event type reads 0 and takes the default branch.
     */
    public static final int[] $SwitchMap$com$party$zalrivo$common$event$BaseEvent$EventType = new int[BaseEvent.EventType.values().length];

    static {
        $SwitchMap$com$party$zalrivo$common$event$BaseEvent$EventType[BaseEvent.EventType.Character.ordinal()] = 1;
    }
}
