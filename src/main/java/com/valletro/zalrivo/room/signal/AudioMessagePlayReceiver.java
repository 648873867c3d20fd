/*
 * Turns room audio off while a voice message plays and back on when it stops, driven by broadcasts
 * that carry the play state.
 */
package com.valletro.zalrivo.room.signal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.modules.voice.room.audio.RoomStatistics;

import u.g.i.f;

/**
 * 广播，接收语音消息的播放状态，切换房间内的播放
 */
public final class AudioMessagePlayReceiver extends BroadcastReceiver {

    /**
     * The receiver registers itself when constructed, so each new instance adds another
     * registration for the same action.
     */
    public AudioMessagePlayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.PLAY_VOICE");
        f.r().registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"action.PLAY_VOICE".equals(intent.getAction())) {
            return;
        }
        // A missing play-state extra reads as false, which turns room audio on.
        boolean playState = intent.getBooleanExtra("extra_play_state", false);
        RoomStatistics.instance.setRoomAudioEnabled(!playState);
    }
}
