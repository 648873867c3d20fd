/*
 * Builds two ordinal-indexed tables over ServeOrderState when the class loads; states not listed
 * read 0 in each.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Order;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class ServeOrderStateSwitchMap2 {
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState = new int[Order.ServeOrderState.values().length];
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState$;

   static {
      // Six states map to 1 through 6 in the written order; for example, SOS_FINISHED gives 5.
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_NEW.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_PAID.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_ACCEPTED.ordinal()] = 3;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_SERVING.ordinal()] = 4;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_FINISHED.ordinal()] = 5;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_PLATFORMDENIED.ordinal()] = 6;
      // Numbers only three states. So SOS_SERVING gives 3 here but 4 in the first table, and
      // SOS_ACCEPTED reads 0 here.
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState$ = new int[Order.ServeOrderState.values().length];
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState$[Order.ServeOrderState.SOS_NEW.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState$[Order.ServeOrderState.SOS_PAID.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState$[Order.ServeOrderState.SOS_SERVING.ordinal()] = 3;
   }
}
