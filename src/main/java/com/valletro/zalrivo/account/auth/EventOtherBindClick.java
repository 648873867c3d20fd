/*
 * Event object carrying one flag, false unless given; a null Boolean argument throws on unboxing.
 */
package com.valletro.zalrivo.account.auth;

public class EventOtherBindClick {
    public boolean bound;

    public EventOtherBindClick() {
        this.bound = false;
    }

    public EventOtherBindClick(Boolean bound) {
        this.bound = bound;
    }
}
