/*
 * Maps each Dressup item type's ordinal to a switch case number. Avatar frame is 1, mount 2, entry
 * animation 3 and chat bubble 4.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Dressup;

// Ordinal lookup table used by switch statements over Dressup.DressupItemType
public final class DressupItemTypeOrderSwitchMap {

    /**
     * Sized by the enum's constant count, so any ordinal is in range. Any constant not set here
     * stays 0 and reaches the switch's default branch.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType = new int[Dressup.DressupItemType.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_AVATAR_FRAME.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_MOUNT.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_ENTRY_ANIMATION.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_CHAT_BUBBLE.ordinal()] = 4;
    }
}
