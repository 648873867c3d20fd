/*
 * Holds case-number tables for Constant.UserSkillMode and Order.ServeOrderState, both indexed by
 * ordinal. HOUR and HALF_HOUR become 1 and 2, four serve order states become 1 to 4, and any other
 * constant reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Order;

/* Maps UserSkillMode ordinals to switch case indices. */
public final class UserSkillModeSwitchMap {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];
    /**
     * The field is final but is assigned only inside the static block, which Java requires to
     * happen exactly once during class initialization.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState;
    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState = new int[Order.ServeOrderState.values().length];
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_PAID.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_APPLYING.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_ACCEPTED.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Order$ServeOrderState[Order.ServeOrderState.SOS_SERVING.ordinal()] = 4;
    }
}
