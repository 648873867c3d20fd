/*
 * Maps RPT_GIFT_DRESSUP to 1 in an ordinal-indexed array sized to the enum and built when the
 * class loads. Every other preferential type reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class RechargePreferentialTypeSwitchMap {
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$RechargePreferentialType = new int[Constant.RechargePreferentialType.values().length];

   static {
      $SwitchMap$com$zalrivo$model$pb$Constant$RechargePreferentialType[Constant.RechargePreferentialType.RPT_GIFT_DRESSUP.ordinal()] = 1;
   }
}
