package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.GiftMarqueeMessage;

/** The receiver name in the marquee message opens their profile. */
final class ReplaceTextHelper$createGiftMarqueeText$2 extends MarqueeUserClick {
    ReplaceTextHelper$createGiftMarqueeText$2(GiftMarqueeMessage message) {
        super(message.getTargetUser());
    }
}
