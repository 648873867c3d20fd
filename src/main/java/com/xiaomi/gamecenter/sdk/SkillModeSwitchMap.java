/*
 * Turns Constant.UserSkillMode into a switch case number by ordinal(). USM_HOUR gives 1 and
 * USM_HALF_HOUR gives 2. Any other mode reads 0, which matches no case. The table is filled once,
 * when the class is loaded.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16})
public final class SkillModeSwitchMap {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
    }
}
