/*
 * Maps Dressup item type ordinals to case numbers in this order: avatar frame 1, entry animation
 * 2, mount 3, chat bubble 4.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Dressup;

// Ordinal lookup table used by switch statements over Dressup.DressupItemType
public final class DressupItemTypeSwitchMap2 {

    /**
     * The order differs from DressupItemTypeOrderSwitchMap, where mount is 2, so case numbers from
     * the two tables are not interchangeable. Unlisted constants stay 0.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType = new int[Dressup.DressupItemType.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_AVATAR_FRAME.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_ENTRY_ANIMATION.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_MOUNT.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_CHAT_BUBBLE.ordinal()] = 4;
    }
}
