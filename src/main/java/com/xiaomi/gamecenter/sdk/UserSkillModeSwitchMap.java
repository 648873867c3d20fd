package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;

/* Maps UserSkillMode ordinals to switch case indices. */
public final class UserSkillModeSwitchMap {
    /**
     * USM_HOUR maps to 1 and USM_HALF_HOUR to 2; any other mode stays 0 and takes the default
     * branch.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];
    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
    }
}
