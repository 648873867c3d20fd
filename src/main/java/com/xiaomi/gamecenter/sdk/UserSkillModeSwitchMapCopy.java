/*
 * Holds a table indexed by Constant.UserSkillMode ordinal that maps USM_HOUR to 1 and
 * USM_HALF_HOUR to 2; every other skill mode reads the default 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;

/* Maps UserSkillMode ordinals to switch case indices. */
public final class UserSkillModeSwitchMapCopy {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];
    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
    }
}
