package com.valletro.zalrivo.common.widget.rank;

import com.valletro.zalrivo.common.data.model.marquee.NobilityMarqueeMessage;

/** The user name in the marquee message opens their profile. */
final class ReplaceTextHelper$createNobilityMarqueeText$1 extends MarqueeUserClick {
    ReplaceTextHelper$createNobilityMarqueeText$1(NobilityMarqueeMessage message) {
        super(message.getUser());
    }
}
