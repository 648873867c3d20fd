/*
 * Maps USM_HOUR to 1 and USM_HALF_HOUR to 2 in an array indexed by UserSkillMode ordinal, and any
 * other mode reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;

public final class UserSkillModeSwitchMap2 {
    /**
     * Sized by values().length, so every ordinal indexes safely.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
    }
}
