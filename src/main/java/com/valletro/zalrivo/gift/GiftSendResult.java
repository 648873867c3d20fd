/*
 * Holds the outcome of sending one gift: the gift's protobuf info, a success flag and a message,
 * all public and mutable.
 */
package com.valletro.zalrivo.gift;

import com.zalrivo.model.pb.Gift;

public class GiftSendResult {
    public Gift.GiftInfo giftInfo;
    public boolean success;
    public String message;
    public GiftSendResult(Gift.GiftInfo giftInfo, boolean success, String message) {
        this.giftInfo = giftInfo;
        this.success = success;
        this.message = message;
    }
}
