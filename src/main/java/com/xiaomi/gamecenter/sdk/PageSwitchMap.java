/*
 * Turns a Constant.PageSwitchType into a switch case number by its ordinal(). CITY_MATCH gives 1,
 * MATCH_AGE_LIMIT 2, FM 3 and VOICE_QUESTION 4. Any other page type reads 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.Constant;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 16})
public final class PageSwitchMap {
    public static final int[] $SwitchMap$com$zalrivo$model$pb$Constant$PageSwitchType = new int[Constant.PageSwitchType.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$Constant$PageSwitchType[Constant.PageSwitchType.CITY_MATCH.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$Constant$PageSwitchType[Constant.PageSwitchType.MATCH_AGE_LIMIT.ordinal()] = 2;
        $SwitchMap$com$zalrivo$model$pb$Constant$PageSwitchType[Constant.PageSwitchType.FM.ordinal()] = 3;
        $SwitchMap$com$zalrivo$model$pb$Constant$PageSwitchType[Constant.PageSwitchType.VOICE_QUESTION.ordinal()] = 4;
    }
}
