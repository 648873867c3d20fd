/*
 * Maps each recorder action state ordinal to a switch case number, in the recorder's sequence:
 * idle 1, countdown 2, recording 3, complete 4.
 */
package com.xiaomi.gamecenter.sdk;

import com.valletro.zalrivo.voicematch.activity.VoiceRecorderActivity;

// Ordinal lookup table used by switch statements over VoiceRecorderActivity.ActionState
public final class RecorderActionStateSwitchMap {

    /**
     * Sized by the enum's constant count and indexed by ordinal. Any state added without an entry
     * here keeps 0, so a switch sends it to its default branch.
     */
    public static final int[] $SwitchMap$com$party$zalrivo$voicematch$activity$VoiceRecorderActivity$ActionState = new int[VoiceRecorderActivity.ActionState.values().length];

    static {
        $SwitchMap$com$party$zalrivo$voicematch$activity$VoiceRecorderActivity$ActionState[VoiceRecorderActivity.ActionState.IDLE.ordinal()] = 1;
        $SwitchMap$com$party$zalrivo$voicematch$activity$VoiceRecorderActivity$ActionState[VoiceRecorderActivity.ActionState.COUNTDOWN.ordinal()] = 2;
        $SwitchMap$com$party$zalrivo$voicematch$activity$VoiceRecorderActivity$ActionState[VoiceRecorderActivity.ActionState.RECORDING.ordinal()] = 3;
        $SwitchMap$com$party$zalrivo$voicematch$activity$VoiceRecorderActivity$ActionState[VoiceRecorderActivity.ActionState.COMPLETE.ordinal()] = 4;
    }
}
