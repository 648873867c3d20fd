/*
 * Holds the same table as SkillModeSwitchMap in a separate class. USM_HOUR gives 1, USM_HALF_HOUR
 * gives 2, and any other mode reads 0. The table is filled when this class is loaded.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16})
public final class SkillModeSwitchMapSecond {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode = new int[Constant.UserSkillMode.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HOUR.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$UserSkillMode[Constant.UserSkillMode.USM_HALF_HOUR.ordinal()] = 2;
    }
}
