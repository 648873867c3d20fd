package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.TreasureMarqueeMessage;

/** The sender name in the marquee message opens their profile. */
final class ReplaceTextHelper$createTreasureMarqueeMessage$2 extends MarqueeUserClick {
    ReplaceTextHelper$createTreasureMarqueeMessage$2(TreasureMarqueeMessage message) {
        super(message.getUser());
    }
}
