/*
 * Builds two ordinal-indexed tables over NobilityStatus when the class loads; unlisted statuses
 * read 0 in each.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Nobility;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class NobilityStatusButtonSwitchMap {
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus = new int[Nobility.NobilityStatus.values().length];
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$;

   static {
      // The first table numbers CAN_RENEW alone, as 1.
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus[Nobility.NobilityStatus.CAN_RENEW.ordinal()] = 1;
      // The second numbers CAN_RENEW, CAN_BUY and CAN_NOT_BUY as 1, 2 and 3. So CAN_BUY reads 0 in
      // the first table and 2 here.
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$ = new int[Nobility.NobilityStatus.values().length];
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$[Nobility.NobilityStatus.CAN_RENEW.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$[Nobility.NobilityStatus.CAN_BUY.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$Nobility$NobilityStatus$[Nobility.NobilityStatus.CAN_NOT_BUY.ordinal()] = 3;
   }
}
