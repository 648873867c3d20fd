package com.valletro.zalrivo.common.data.model.message;

/**
 * Kind of a chat message, stored by its tag (the message table's queries use 6 for orders and 8
 * for order-center messages).
 */
public enum MessageType {
    UNKNOWN(0),
    TEXT(1),
    IMAGE(2),
    AUDIO(3),
    GIFT(4),
    GIF_EMOJI(5),
    ORDER(6),
    OFFICIAL(7),
    ORDER_CENTER(8),
    NOTIFICATION(9),
    OFFICIAL_INTERACTIVE(10),
    MOMENT_NOT_EMPTY(11),
    VOICE_MATCH(12),
    MATCH_QUESTION(13),
    YOU_ANSWERED_QUESTION(14),
    BECOME_COUPLE_APPLY(15),
    COUPLE_SPACE_PUBLISH_DYNAMIC(16),
    ROOM(17),
    PICTURE(18);

    private final int tag;

    MessageType(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public static MessageType fromTag(int tag) {
        for (MessageType type : values()) {
            if (type.tag == tag) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
