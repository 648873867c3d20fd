/*
 * Event of type MiMsg carrying an enabled flag fixed at construction.
 */
package com.valletro.zalrivo.common.rpc.msg;

import com.valletro.zalrivo.common.event.BaseEvent;

public class MiMsgEvent extends BaseEvent {
    public boolean enabled;

    public MiMsgEvent(boolean enabled) {
        type = EventType.MiMsg;
        this.enabled = enabled;
    }
}
