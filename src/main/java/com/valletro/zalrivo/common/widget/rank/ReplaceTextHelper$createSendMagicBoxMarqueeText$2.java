package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.MagicBoxMarqueeMessage;

/** The sender name in the marquee message opens their profile. */
final class ReplaceTextHelper$createSendMagicBoxMarqueeText$2 extends MarqueeUserClick {
    ReplaceTextHelper$createSendMagicBoxMarqueeText$2(MagicBoxMarqueeMessage message) {
        super(message.getUser());
    }
}
