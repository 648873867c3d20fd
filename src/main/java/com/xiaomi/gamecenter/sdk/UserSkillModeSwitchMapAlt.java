/*
 * Maps USM_HOUR to 1 and USM_HALF_HOUR to 2 by UserSkillMode ordinal; every unlisted mode keeps
 * the default 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;

public final class UserSkillModeSwitchMapAlt {
    /**
     * One slot per UserSkillMode constant, filled when the class initializes.
     */
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
    }
}
