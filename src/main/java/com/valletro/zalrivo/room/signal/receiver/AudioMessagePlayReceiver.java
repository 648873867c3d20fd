/*
 * Turns a voice-play broadcast into an RTC audio switch. The receiver registers itself for
 * action.PLAY_VOICE on the application context as soon as it is constructed, so its owner must
 * later unregister it on that same context.
 */
package com.valletro.zalrivo.room.signal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;

public class AudioMessagePlayReceiver extends BroadcastReceiver {
    private final String logTag = "AudioMessagePlayReceiver";

    public AudioMessagePlayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.PLAY_VOICE");
        AppContextProvider.getContext().registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action.PLAY_VOICE".equals(intent.getAction())) {
            boolean isStartPlay = intent.getBooleanExtra("extra_play_state", false);
            // The flag is inverted, and a missing extra counts as false: extra_play_state true
            // calls setAudioStatus(false), while an absent or false extra calls
            // setAudioStatus(true).
            RtcSdkManager.INSTANCE.setAudioStatus(!isStartPlay);
        }
    }
}
