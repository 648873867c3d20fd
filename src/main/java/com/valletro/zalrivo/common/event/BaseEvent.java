/*
 * Holds an event's type and message as public mutable fields; setMessage only assigns the message.
 */
package com.valletro.zalrivo.common.event;

public class BaseEvent {
    public EventType type;
    public String message;

    public void setMessage(String msg) {
        this.message = msg;
    }


    public enum EventType {
        MiMsg,
        SplashAd,
        Character
    }
}
