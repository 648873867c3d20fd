/*
 * Drives one MediaPlayer at a time through a fixed cycle: play builds a fresh player and prepares
 * it in the background, onPrepared marks it prepared and starts it, and onCompletion or onError
 * end it. The prepared and paused flags guard the queries and controls, and stopPlayer releases
 * the player and visualizer and clears both flags, so each new source starts clean. Each event
 * goes first to the base class's notify hooks or playerEventListener, then to listener, then to
 * playerListener. release stops playback and drops both listeners.
 */
package com.valletro.zalrivo.common.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.text.TextUtils;

import com.valletro.zalrivo.common.utils.DownloadManager;

/**
 * The app's voice player (voice cards, the voice-match result, the recorder's preview): plays a file
 * or address with the platform's MediaPlayer, prepared in the background. play(source) starts the
 * source (the same source while paused goes on where it stopped), pause/resume keep the position,
 * stop ends it. Listeners: `listener` (PlayerListener: loading, start, pause, stop, progress, end,
 * error; both of the names its callers use), `playerListener` (IPlayerCallback: end, error, stop)
 * and the base's playerEventListener. With the cache on, an address already in the voice cache
 * (DownloadManager) plays from its file, and one that isn't is saved there while it plays. The capture
 * listener hears the spectrum of what plays.
 */
public class AphPlayer extends AphBasePlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface PlayerListener {
        /**
         * onPrepared is the only method the player calls by its plain name. Every other event
         * arrives through its onPlayer* name below.
         */
        default void onPrepared(AphPlayer player, String source) {
        }

        default void onPlayStart(AphPlayer player, String source) {
        }

        default void onPaused(AphPlayer player, String source) {
        }

        default void onStopped(AphPlayer player, String source) {
        }

        default void onProgress(AphPlayer player, String source, long progress) {
        }

        default void onCompletion(AphPlayer player, String source) {
        }

        default void onError(AphPlayer player, Throwable throwable) {
        }

        default void onPlayerLoading(AphPlayer player, String source) {
        }

        /**
         * Each onPlayer* default forwards to the matching plain name, so an implementer can
         * override either set. If both are overridden, only the onPlayer* method runs.
         */
        default void onPlayerStart(AphPlayer player, String source) {
            onPlayStart(player, source);
        }

        default void onPlayerPause(AphPlayer player, String source) {
            onPaused(player, source);
        }

        default void onPlayerStop(AphPlayer player, String source) {
            onStopped(player, source);
        }

        default void onPlayerProgress(AphPlayer player, String source, long progress) {
            onProgress(player, source, progress);
        }

        default void onPlayerComplete(AphPlayer player, String source) {
            onCompletion(player, source);
        }

        default void onPlayerError(AphPlayer player, Throwable throwable) {
            onError(player, throwable);
        }
    }

    public interface IPlayerCallback {
        void onPlayerComplete();

        void onPlayerError(int which, int extra);

        void onPlayerStop();
    }

    public PlayerListener listener;
    public IPlayerCallback playerListener;
    private MediaPlayer mediaPlayer;
    private String source;
    private boolean looping;
    private boolean prepared;
    private boolean paused;
    private boolean cacheEnabled;

    /**
     * The flag is read only when play starts a source, so changing it affects the next play and
     * not the current one.
     */
    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /** The callers' other name for setOnDataCaptureListener. */
    public final void setDataCaptureListener(Visualizer.OnDataCaptureListener listener) {
        setOnDataCaptureListener(listener);
    }

    /**
     * The value is kept for players built later and also applied at once to the current player, if
     * there is one.
     */
    public final void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public final void play(String source) {
        // Only the same source while paused resumes. The same source while it is still playing
        // goes on to build a new player and starts again from the beginning.
        if (paused && TextUtils.equals(source, this.source)) {
            resume();
            return;
        }
        // The previous player is released and prepared and paused are cleared before the new
        // source is stored, and no stop notification is sent for it.
        stopPlayer();
        this.source = source;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (listener != null) {
            listener.onPlayerLoading(this, source);
        }
        // With caching on, an address starting with http that is already cached plays from its
        // cache file. An uncached address starts a download with no callback and streams from the
        // address meanwhile. Local paths, or any source with caching off, pass through unchanged.
        String path = source;
        if (cacheEnabled && source != null && source.startsWith("http")) {
            if (DownloadManager.isUrlCached(source)) {
                path = DownloadManager.getCacheFilePath(source);
            } else {
                DownloadManager.download(source, null);
            }
        }
        try {
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once and playback begins later in onPrepared. If
            // setDataSource throws, the failure is reported as MEDIA_ERROR_UNKNOWN with extra 0.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onFailed(e, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final void pause() {
        // isPlaying stays false until onPrepared, so a pause during loading does nothing and
        // playback still starts once preparation ends.
        if (isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            // true is passed only here; stop, completion and errors all pass false.
            notifyOnStopped(true);
            if (listener != null) {
                listener.onPlayerPause(this, source);
            }
        }
    }

    public final void resume() {
        // This resumes only after a pause() call, and start(true) tells the base hooks the start
        // is a resume.
        if (paused) {
            paused = false;
            start(true);
        }
    }

    public final void stop() {
        // With no player, for example after an earlier stop or an error, this returns and notifies
        // no one.
        if (mediaPlayer == null) {
            return;
        }
        stopPlayer();
        notifyOnStopped(false);
        if (listener != null) {
            listener.onPlayerStop(this, source);
        }
        if (playerListener != null) {
            playerListener.onPlayerStop();
        }
    }

    @Override
    public void release() {
        // The player is stopped without stop notifications, then both listeners are dropped before
        // the base class releases its own part.
        stopPlayer();
        listener = null;
        playerListener = null;
        super.release();
    }

    public final boolean isPlaying() {
        // All three checks are needed, so the call never reaches a missing player or one still
        // preparing.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public final boolean isPause() {
        return paused;
    }

    @Override
    public String getDataSource() {
        return source;
    }

    @Override
    public long getCurrentPosition() {
        // Before preparation or after a stop this returns 0 rather than asking the MediaPlayer.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void run() {
        // Progress, in milliseconds, is reported only while actually playing, so a paused or
        // loading player sends none.
        super.run();
        if (listener != null && isPlaying()) {
            listener.onPlayerProgress(this, source, getCurrentPosition());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The audio session id is passed on before start, so the base can set up spectrum capture
        // on this session before any sound plays.
        onAudioSessionIdLoaded(mp.getAudioSessionId());
        if (playerEventListener != null) {
            playerEventListener.onPrepared(this);
        }
        if (listener != null) {
            listener.onPrepared(this, source);
        }
        // Playback begins as soon as preparation ends, and start(false) marks it as a first start
        // rather than a resume.
        start(false);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is not released here. The next play of any source replaces it, because paused
        // is false.
        notifyOnStopped(false);
        if (playerEventListener != null) {
            playerEventListener.onCompleted(this);
        }
        if (listener != null) {
            listener.onPlayerComplete(this, source);
        }
        if (playerListener != null) {
            playerListener.onPlayerComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // prepared is read before stopPlayer clears it. Stop hooks fire only if playback had
        // begun, so an error while preparing reports only the failure.
        boolean started = prepared;
        stopPlayer();
        if (started) {
            notifyOnStopped(false);
        }
        onFailed(new IllegalStateException("MediaPlayer error " + what + ", " + extra), what, extra);
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    private void start(boolean isResume) {
        mediaPlayer.start();
        notifyOnStarted(isResume);
        if (listener != null) {
            listener.onPlayerStart(this, source);
        }
    }

    /**
     * The base listener gets the throwable, then listener, and playerListener last gets the raw
     * what and extra codes.
     */
    private void onFailed(Throwable throwable, int what, int extra) {
        if (playerEventListener != null) {
            playerEventListener.onError(this, throwable);
        }
        if (listener != null) {
            listener.onPlayerError(this, throwable);
        }
        if (playerListener != null) {
            playerListener.onPlayerError(what, extra);
        }
    }

    /**
     * Each step is guarded, so with nothing to release the call only resets the two flags.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // the next source plays in a new audio session, which gets its own visualizer
        if (visualizerWrapper != null) {
            visualizerWrapper.release();
            visualizerWrapper = null;
        }
        prepared = false;
        paused = false;
    }
}
