/*
 * Maps four DressupItemType values to 1 through 4 in an array indexed by ordinal and sized to the
 * enum. The array is built once when the class loads, and any other item type reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Dressup;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class DressupItemTypeSwitchMap {
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType = new int[Dressup.DressupItemType.values().length];

   static {
      $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_AVATAR_FRAME.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_CHAT_BUBBLE.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_ENTRY_ANIMATION.ordinal()] = 3;
      $SwitchMap$com$zalrivo$model$pb$Dressup$DressupItemType[Dressup.DressupItemType.DIT_MOUNT.ordinal()] = 4;
   }
}
