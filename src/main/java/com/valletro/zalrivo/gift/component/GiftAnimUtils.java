/*
 * Maps a gift's declared format to the animation type the players use.
 */
package com.valletro.zalrivo.gift.component;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Gift;

public class GiftAnimUtils {
    /**
     * Any format other than SVGA, GIF or WEBP, including unknown values, falls back to IMAGE,
     * which the gift manager hands straight to a player.
     */
    public static GiftAnimType animTypeOf(Gift.GiftInfo giftInfo) {
        if (giftInfo.getFormat() == Constant.GiftFormat.GF_SVGA) {
            return GiftAnimType.SVGA;
        }

        if (giftInfo.getFormat() == Constant.GiftFormat.GF_GIF) {
            return GiftAnimType.GIF;
        }

        if (giftInfo.getFormat() == Constant.GiftFormat.GF_WEBP) {
            return GiftAnimType.WEBP;
        }

        return GiftAnimType.IMAGE;
    }
}
