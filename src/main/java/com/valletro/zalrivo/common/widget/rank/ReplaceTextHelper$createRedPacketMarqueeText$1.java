package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.RedPacketMarqueeMessage;

/** The sender name in the marquee message opens their profile. */
final class ReplaceTextHelper$createRedPacketMarqueeText$1 extends MarqueeUserClick {
    ReplaceTextHelper$createRedPacketMarqueeText$1(RedPacketMarqueeMessage message) {
        super(message.getUser());
    }
}
