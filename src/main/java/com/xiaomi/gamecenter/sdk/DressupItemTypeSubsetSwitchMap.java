/*
 * Maps Dressup item type ordinals to case numbers for three types only. Avatar frame is 1, entry
 * animation 2 and mount 3.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Dressup;

// Ordinal lookup table used by switch statements over Dressup.DressupItemType
public final class DressupItemTypeSubsetSwitchMap {

    /**
     * Chat bubble and every other unlisted constant keep the default 0, so a switch through this
     * table treats them as its default case.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType = new int[Dressup.DressupItemType.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_AVATAR_FRAME.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_ENTRY_ANIMATION.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_MOUNT.ordinal()] = 3;
    }
}
