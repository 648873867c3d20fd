/*
 * Holds two ordinal-to-case tables. One maps the four official push message templates to 1 through
 * 4, and the other maps invitation accept and reject to 1 and 2.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.AppUser;

// Ordinal lookup tables used by switch statements over these enums
public final class PushTemplateSwitchMaps {

    /**
     * Text link is 1, text only 2, big picture 3 and small picture 4. Any other template keeps 0.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate = new int[AppMessage.OfficialPushMessageTemplate.values().length];
    /**
     * A blank final, so it must be assigned exactly once in the static block below before it is
     * filled.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$AppUser$OperateInvitationType;

    static {
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.TEXT_LINK.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.TEXT_ONLY.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.BIG_PICTURE.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$AppMessage$OfficialPushMessageTemplate[AppMessage.OfficialPushMessageTemplate.SMALL_PICTURE.ordinal()] = 4;
        $SwitchMap$com$zalrivo$model$pb$AppUser$OperateInvitationType = new int[AppUser.OperateInvitationType.values().length];
        // Accept is 1 and reject 2. Any other invitation type stays 0 and hits the switch's
        // default.
        $SwitchMap$com$zalrivo$model$pb$AppUser$OperateInvitationType[AppUser.OperateInvitationType.ACCEPT.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$AppUser$OperateInvitationType[AppUser.OperateInvitationType.REJECT.ordinal()] = 2;
    }
}
