package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.GiftBoxMarqueeMessage;

/** The receiver name in the marquee message opens their profile. */
final class ReplaceTextHelper$createGiftBoxMarqueeText$3 extends MarqueeUserClick {
    ReplaceTextHelper$createGiftBoxMarqueeText$3(GiftBoxMarqueeMessage message) {
        super(message.getTargetUser());
    }
}
