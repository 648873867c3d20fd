/*
 * Maps Dressup order state ordinals to case numbers. New is 1, canceled 2, delivered 3 and paid 4.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Dressup;

// Ordinal lookup table used by switch statements over Dressup.DressupOrderState
public final class DressupOrderStateSwitchMap {

    /**
     * One slot per constant, indexed by ordinal. A state not listed below keeps 0 and falls to the
     * switch's default branch.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Dressup$DressupOrderState = new int[Dressup.DressupOrderState.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupOrderState[Dressup.DressupOrderState.DOS_NEW.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupOrderState[Dressup.DressupOrderState.DOS_CANCELED.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupOrderState[Dressup.DressupOrderState.DOS_DELIVERED.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Dressup$DressupOrderState[Dressup.DressupOrderState.DOS_PAID.ordinal()] = 4;
    }
}
