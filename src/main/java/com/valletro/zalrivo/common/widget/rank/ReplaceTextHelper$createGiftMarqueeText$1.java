package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.GiftMarqueeMessage;

/** The sender name in the marquee message opens their profile. */
final class ReplaceTextHelper$createGiftMarqueeText$1 extends MarqueeUserClick {
    ReplaceTextHelper$createGiftMarqueeText$1(GiftMarqueeMessage message) {
        super(message.getUser());
    }
}
