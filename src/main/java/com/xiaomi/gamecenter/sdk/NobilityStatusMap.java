/*
 * Lookup table that turns each Nobility.NobilityStatus into a case number, so that code can switch
 * on a status value.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Nobility;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16})
public final class NobilityStatusMap {
    // The array is sized from values().length, so every ordinal is a valid index. Statuses not set
    // below keep 0, and 1 to 3 mark the three listed cases.
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus = new int[Nobility.NobilityStatus.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus[Nobility.NobilityStatus.CAN_RENEW.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus[Nobility.NobilityStatus.CAN_BUY.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus[Nobility.NobilityStatus.CAN_NOT_BUY.ordinal()] = 3;
    }
}
