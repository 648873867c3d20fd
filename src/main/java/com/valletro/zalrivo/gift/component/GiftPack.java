/*
 * Mutable holder that pairs a pushed gift message with its animation type and, once fetched, its
 * local resource; the display manager reads animType to decide whether to fetch and queue a pack.
 */
package com.valletro.zalrivo.gift.component;

import com.zalrivo.model.pb.PushMsg;

public class GiftPack {

    public GiftPack() {

    }

    public GiftPack(GiftAnimType animType, PushMsg.GiftMessage message) {
        this.animType = animType;
        this.message = message;
    }

    public PushMsg.GiftMessage message;

    public GiftAnimType animType;

    public GiftRes res;

    public final PushMsg.GiftMessage getMessage() {
        return message;
    }

    public final boolean isNotImage() {
        return animType != GiftAnimType.IMAGE;
    }

}
