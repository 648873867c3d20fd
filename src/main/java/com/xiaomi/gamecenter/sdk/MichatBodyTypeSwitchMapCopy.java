/*
 * Holds a table indexed by MichatMsg.BodyType ordinal, sized from BodyType.values(). Text becomes
 * case 1, audio becomes case 2, and any other body type stays 0.
 */
package com.xiaomi.gamecenter.sdk;

import com.zalrivo.model.pb.michat.MichatMsg;

/* Maps MichatMsg.BodyType ordinals to switch case indices. */
public final class MichatBodyTypeSwitchMapCopy {

    public static final int[] $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType = new int[MichatMsg.BodyType.values().length];

    static {
        $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType[MichatMsg.BodyType.BodyTypeText.ordinal()] = 1;
        $SwitchMap$com$zalrivo$model$pb$michat$MichatMsg$BodyType[MichatMsg.BodyType.BodyTypeTypeAudio.ordinal()] = 2;
    }
}
