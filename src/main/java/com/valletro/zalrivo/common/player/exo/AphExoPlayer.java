/*
 * Wraps one ExoPlayer, built on the first play call and dropped by release, and turns its
 * Player.Listener callbacks into calls on two listeners: the public mPlayStatusListener and the
 * base class's playerEventListener. Each play call clears the per-source state (the prepared flag
 * and the video size) before it prepares the new item. After that, the state and isPlaying
 * callbacks drive notifyOnStarted and notifyOnStopped, completion and errors, and run reports
 * progress while playing. After release the next play builds a fresh player.
 */
package com.valletro.zalrivo.common.player.exo;

import android.content.Context;
import android.media.audiofx.Visualizer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.video.VideoSize;
import com.valletro.zalrivo.common.player.AphBasePlayer;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.OnPlayerEventListener;
import com.xiaomi.gamecenter.sdk.PlayStatusListener;

/**
 * The app's ExoPlayer player (IM voice messages, voice posts): plays a file or address through
 * MediaSourceHelper's data sources. play(source) loads it and, with autoPlay, starts it; stop ends it.
 * Tells mPlayStatusListener (loading, prepared, playing, paused, position, end, error) and the base's
 * playerEventListener; the capture listener gets the spectrum of what plays. The video size stays -1
 * until the source reports one.
 */
public class AphExoPlayer extends AphBasePlayer implements Player.Listener {
    /**
     * Set directly by the caller; every callback checks it for null, so it may stay unset.
     */
    public PlayStatusListener mPlayStatusListener;
    public boolean autoPlay = true;
    private SimpleExoPlayer player;
    private String source;
    /**
     * True from the first READY of the current source until the next play call. READY also comes
     * back after each rebuffer, so this flag keeps onPrepared to one call per source.
     */
    private boolean prepared;
    /**
     * -1 means the size is not known yet; play sets both back to -1 and onVideoSizeChanged fills
     * them.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;

    public final void setPlayerListener(OnPlayerEventListener listener) {
        setOnPlayEventListener(listener);
    }

    public final void setDataCaptureListener(Visualizer.OnDataCaptureListener listener) {
        setOnDataCaptureListener(listener);
    }

    public final void play(String source) {
        // The player is reused across play calls until release nulls it. Its media sources read
        // every URI through MediaSourceHelper's data source factory.
        if (player == null) {
            Context context = AppContextProvider.getContext();
            player = new SimpleExoPlayer.Builder(context)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(
                            MediaSourceHelper.Companion.createDefaultDataSourceFactory(context)))
                    .build();
            // Without this registration none of the callbacks below would run.
            player.addListener(this);
        }
        this.source = source;
        // Cleared before the new item is set, so the old source's prepared flag and size can't be
        // reported for the new one.
        prepared = false;
        videoWidth = -1;
        videoHeight = -1;
        player.setMediaItem(MediaItem.fromUri(source));
        // autoPlay is read on each play call: false leaves the source prepared but paused.
        player.setPlayWhenReady(autoPlay);
        player.prepare();
        // Fires as soon as prepare has been requested, before any state callback arrives.
        if (mPlayStatusListener != null) {
            mPlayStatusListener.onPreparing(this);
        }
    }

    public final void stop() {
        // An idle player has either never played, been stopped already or failed, so this check
        // keeps notifyOnStopped from firing a second time.
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            player.stop();
            notifyOnStopped(false);
        }
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public final int getVideoWidth() {
        return videoWidth;
    }

    public final int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public String getDataSource() {
        return source;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // The duration is C.TIME_UNSET until the source reports one; it is mapped to 0, so before
        // preparation this returns 0 and never a negative value.
        long duration = player != null ? player.getDuration() : C.TIME_UNSET;
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public void release() {
        // Nulling the field lets a later play call build a new player on the same instance.
        if (player != null) {
            player.release();
            player = null;
        }
        super.release();
    }

    @Override
    public void run() {
        super.run();
        // Progress is reported only while playing, so a paused or ended player sends nothing.
        if (mPlayStatusListener != null && isPlaying()) {
            mPlayStatusListener.onProgress(this, getCurrentPosition(), getDuration());
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Buffering goes only to the event listener; the status listener has no buffering callback
        // here.
        if (state == Player.STATE_BUFFERING && playerEventListener != null) {
            playerEventListener.onBuffering(this);
        } else if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            if (playerEventListener != null) {
                playerEventListener.onPrepared(this);
            }
            if (mPlayStatusListener != null) {
                mPlayStatusListener.onPrepared(this);
            }
        } else if (state == Player.STATE_ENDED) {
            notifyOnStopped(false);
            if (playerEventListener != null) {
                playerEventListener.onCompleted(this);
            }
            if (mPlayStatusListener != null) {
                mPlayStatusListener.onComplete(this);
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            notifyOnStarted(false);
            // With no event listener, run is called once here, so the status listener gets the
            // starting position at once.
            if (playerEventListener == null) {
                run();
            }
            if (mPlayStatusListener != null) {
                mPlayStatusListener.onPlaying(this);
            }
        } else if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            notifyOnStopped(true);
            if (mPlayStatusListener != null) {
                mPlayStatusListener.onPause(this, player.getPlayWhenReady());
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A failure counts as a stop (false) before both listeners hear the error.
        notifyOnStopped(false);
        if (playerEventListener != null) {
            playerEventListener.onError(this, error);
        }
        if (mPlayStatusListener != null) {
            mPlayStatusListener.onError(this, error);
        }
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        onAudioSessionIdLoaded(audioSessionId);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Kept until the next play call resets them to -1.
        videoWidth = videoSize.width;
        videoHeight = videoSize.height;
    }
}
