/*
 * Wraps a single integer phone status as an event object, with a readable toString for logging.
 */
package com.valletro.zalrivo.chat.receiver;

public class SystemEvent {
    public int phoneStatus;
    public SystemEvent(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    @Override
    public String toString() {
        return "SystemEvent{" +
                "phoneStatus=" + phoneStatus +
                '}';
    }
}
