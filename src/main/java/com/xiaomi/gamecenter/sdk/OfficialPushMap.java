/*
 * Turns an AppMessage.OfficialPushMessageTemplate constant into a switch case number, indexed by
 * ordinal(). TEXT_LINK gives 1, TEXT_ONLY 2, BIG_PICTURE 3 and SMALL_PICTURE 4. Any other template
 * gives 0. The table is filled once, when the class is loaded.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.AppMessage;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16})
public final class OfficialPushMap {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate = new int[AppMessage.OfficialPushMessageTemplate.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.TEXT_LINK.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.TEXT_ONLY.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.BIG_PICTURE.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE.ordinal()] = 4;
    }
}
