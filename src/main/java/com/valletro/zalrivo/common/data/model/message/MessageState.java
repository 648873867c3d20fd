package com.valletro.zalrivo.common.data.model.message;

/**
 * Delivery state of a chat message, stored by its tag (the message table's queries use 1 for
 * sending and 2 for failed).
 */
public enum MessageState {
    SEND(0),
    SENDING(1),
    FAILED(2),
    DRAFT(3);

    private final int tag;

    MessageState(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /** An unknown tag reads as sent. */
    public static MessageState fromTag(int tag) {
        for (MessageState state : values()) {
            if (state.tag == tag) {
                return state;
            }
        }
        return SEND;
    }
}
