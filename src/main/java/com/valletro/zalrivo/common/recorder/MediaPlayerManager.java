/*
 * Keeps a single MediaPlayer, created on the first setDataSource call and reset for each new file.
 * Preparation is synchronous, so when setDataSource returns without an error the player is ready
 * for start.
 */
package com.valletro.zalrivo.common.recorder;

import android.media.MediaPlayer;

import java.io.IOException;

import timber.log.Timber;

/**
 * Plays a recorded file with the platform MediaPlayer: setDataSource prepares the file from its
 * start, start/pause/stop drive it, and the completion listener hears its end.
 */
public class MediaPlayerManager {
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public MediaPlayer.OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setDataSource(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Reset returns a player that has already played to the idle state, where setDataSource
        // may be called again.
        mediaPlayer.reset();
        // The wrapper reads the field when playback completes, so a listener set after
        // setDataSource is still called.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // Blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "MediaPlayerManager: can't play %s", path);
            // After a failure the player is left idle, with nothing prepared.
            mediaPlayer.reset();
        }
    }

    public void start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            Timber.e(e, "MediaPlayerManager: nothing prepared");
        }
    }

    public void pause() {
        // Acts only while playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
