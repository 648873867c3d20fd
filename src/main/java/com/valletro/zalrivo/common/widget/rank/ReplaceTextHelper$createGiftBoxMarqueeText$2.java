package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.GiftBoxMarqueeMessage;

/** The sender name in the marquee message opens their profile. */
final class ReplaceTextHelper$createGiftBoxMarqueeText$2 extends MarqueeUserClick {
    ReplaceTextHelper$createGiftBoxMarqueeText$2(GiftBoxMarqueeMessage message) {
        super(message.getUser());
    }
}
