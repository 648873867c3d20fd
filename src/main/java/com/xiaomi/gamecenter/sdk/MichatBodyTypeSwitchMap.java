/*
 * Holds a table indexed by MichatMsg.BodyType ordinal. BodyTypeText maps to 1, BodyTypeTypeAudio
 * maps to 2, and every other body type reads the default 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.michat.MichatMsg;

/* Maps MichatMsg.BodyType ordinals to switch case indices. */
public final class MichatBodyTypeSwitchMap {

    public static final int[] $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType = new int[MichatMsg.BodyType.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType[MichatMsg.BodyType.BodyTypeText.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType[MichatMsg.BodyType.BodyTypeTypeAudio.ordinal()] = 2;
    }
}
