/*
 * Builds two ordinal-indexed tables over NobilityStatus when the class loads. Each maps CAN_RENEW
 * to 1 and every other status to 0, and the second is a separate array holding the same single
 * entry.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Nobility;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class NobilityStatusSwitchMap {
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus = new int[Nobility.NobilityStatus.values().length];
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$;

   static {
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus[Nobility.NobilityStatus.CAN_RENEW.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$ = new int[Nobility.NobilityStatus.values().length];
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$[Nobility.NobilityStatus.CAN_RENEW.ordinal()] = 1;
   }
}
