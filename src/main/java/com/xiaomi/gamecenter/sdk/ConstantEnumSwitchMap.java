/*
 * Holds lookup tables that turn a Constant enum value into a small index. Each array is sized to
 * its enum's value count and indexed by ordinal. The static block fills the listed constants with
 * 1, 2, 3 and so on, and any constant not listed reads 0. The tables are built from ordinal() when
 * the class loads, so they stay correct if the enums are reordered. A caller reads them as
 * table[value.ordinal()].
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16}
)
public final class ConstantEnumSwitchMap {
   // Allocated in its initializer, which runs before the static block below, so the block can fill
   // it. The other three arrays are allocated inside the block before their first write.
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$OrderState = new int[Constant.OrderState.values().length];
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$BillType;
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType;
   public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType$;

   static {
      // Four order states map to 1 through 4. For example, table[FAILED.ordinal()] is 4, and any
      // other OrderState gives 0.
      $SwitchMap$com$zalrivo$model$pb$Constant$OrderState[Constant.OrderState.SUCCEED.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Constant$OrderState[Constant.OrderState.PROCESSING.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$Constant$OrderState[Constant.OrderState.OUTSTANDING.ordinal()] = 3;
      $SwitchMap$com$zalrivo$model$pb$Constant$OrderState[Constant.OrderState.FAILED.ordinal()] = 4;
      // Twenty-two bill types get 1 through 22 in the order written here, not in enum order, so
      // APP_REFUND maps to 4 whatever its ordinal is.
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType = new int[Constant.BillType.values().length];
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.APP_RECHARGE.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.H5_RECHARGE.ordinal()] = 2;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.WEB_RECHARGE.ordinal()] = 3;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.APP_REFUND.ordinal()] = 4;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.SERVE_CONSUME.ordinal()] = 5;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.SERVE_INCOME.ordinal()] = 6;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.SERVE_REFUND.ordinal()] = 7;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.GIFT_CONSUME.ordinal()] = 8;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.GIFT_BATCH_CONSUME.ordinal()] = 9;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.GIFT_INCOME.ordinal()] = 10;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.GIFT_REFUND.ordinal()] = 11;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.INCOME_SETTLE.ordinal()] = 12;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.DIAMOND_RECHARGE_CONSUME.ordinal()] = 13;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.RAFFLE_CONSUME.ordinal()] = 14;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.EXCHANGE_RECHARGE.ordinal()] = 15;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.INCOME_EXCHANGE.ordinal()] = 16;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.PERSONAL_INCOME_WITHDRAW.ordinal()] = 17;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.PERSONAL_INCOME_WITHDRAW_BACK.ordinal()] = 18;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.PERSONAL_INCOME_WITHDRAW_FAIL_BACK.ordinal()] = 19;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.NOBILITY_CONSUME.ordinal()] = 20;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.NOBILITY_CASHBACK.ordinal()] = 21;
      $SwitchMap$com$zalrivo$model$pb$Constant$BillType[Constant.BillType.DRESSUP_CONSUME.ordinal()] = 22;
      // Only two goods types are mapped; every other GoodsType reads 0.
      $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType = new int[Constant.GoodsType.values().length];
      $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType[Constant.GoodsType.GT_DIAMOND.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType[Constant.GoodsType.GT_DIAMOND_CASHBACK.ordinal()] = 2;
      // A separate array with the same two entries as the table above; its name differs only by
      // the trailing $.
      $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType$ = new int[Constant.GoodsType.values().length];
      $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType$[Constant.GoodsType.GT_DIAMOND.ordinal()] = 1;
      $SwitchMap$com$zalrivo$model$pb$Constant$GoodsType$[Constant.GoodsType.GT_DIAMOND_CASHBACK.ordinal()] = 2;
   }
}
