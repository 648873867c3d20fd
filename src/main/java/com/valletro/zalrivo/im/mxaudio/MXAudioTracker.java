/*
 * Plays one audio file by having AudioCodec decode it into the PCM file at pcmPath, then streaming
 * that PCM to a mono 16-bit AudioTrack from a background HandlerThread. start() runs on the
 * caller's thread under the lock. It builds or reuses the track, creates the worker thread and
 * focus manager, cancels any earlier PlayRunnable, requests audio focus and posts a fresh
 * PlayRunnable. stop(), and the loss of focus, go through stopPlayback, which flags the runnable
 * stopped, wakes it if paused and halts the track. The lock guards the track, playRunnable and
 * focus manager, which both threads share, and every callback is posted to the main looper.
 */
package com.valletro.zalrivo.im.mxaudio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.valletro.zalrivo.common.utils.AudioFocusManager;
import com.xiaomi.channel.common.audio.AudioCodec;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

public class MXAudioTracker {

    /**
     * Byte size of one frame for the chosen rate; the worker reads four frames at a time, and four
     * frames are the smallest track buffer start() will use.
     */
    private final int frameSize;
    private final AudioCodec codec;
    /**
     * Output file of the decoder, which the worker then reads back, so every playback of this
     * instance goes through the same file.
     */
    private final String pcmPath;
    private final MXSampleRate sampleRate;

    /**
     * Shared by start, stopPlayback, release and the worker thread; pauseCondition belongs to it,
     * so signalling or awaiting it needs the lock held.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition pauseCondition = lock.newCondition();
    /**
     * Source path being played; it is set only after a successful decode and reset to null when
     * the write loop ends, and notifications send "" in its place while it is null.
     */
    private final AtomicReference<String> decodedPath = new AtomicReference<>();
    /**
     * Source file to decode; start() reports error -4 instead of playing while it is null or
     * empty.
     */
    protected final AtomicReference<String> filePath = new AtomicReference<>();

    private Handler workHandler;
    private HandlerThread handlerThread;
    private PlayRunnable playRunnable;
    private PlaybackCallback callback;
    private Handler mainHandler;
    private AudioTrack audioTrack;
    private AudioFocusManager audioFocusManager;

    public MXAudioTracker(MXSampleRate sampleRate, String pcmPath) {
        this.sampleRate = sampleRate;
        this.frameSize = sampleRate.getFrameSize();
        this.codec = new AudioCodec();
        this.pcmPath = pcmPath;
    }

    /**
     * Maps null to "" so the emptiness check in start() and the worker's decode call never get
     * null.
     */
    public final String getFilePath() {
        String current = filePath.get();
        return current == null ? "" : current;
    }

    /**
     * Callbacks read this field again on the main thread, so setting it to null also drops
     * notifications already posted.
     */
    public final void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * No failure is thrown to the caller: IllegalArgumentException, including a track that fails
     * to initialize, is reported as error -1 and anything else as -5. Calling it while a playback
     * runs cancels that run without marking it finished and plays the file again from the start.
     */
    public final void start() {
        try {
            lock.lock();
            // An existing track is kept only if it initialized; one left in a failed state is
            // released and rebuilt.
            if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }

                int minBufferSize = AudioTrack.getMinBufferSize(
                        sampleRate.getRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

                // Raises the buffer to at least four frames, which also replaces a negative error
                // code from getMinBufferSize; the track then gets twice this. With a frameSize of
                // 640, for example, any smaller minimum becomes 2560 and the track gets 5120
                // bytes.
                if (minBufferSize < frameSize * 4) {
                    minBufferSize = frameSize * 4;
                }

                // Both branches build the same streaming mono 16-bit track on the music stream;
                // the builder-based constructor needs API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioTrack = new AudioTrack(
                            new AudioAttributes.Builder()
                                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build(),
                            new AudioFormat.Builder()
                                    .setSampleRate(sampleRate.getRate())
                                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(),
                            minBufferSize * 2,
                            AudioTrack.MODE_STREAM,
                            AudioManager.AUDIO_SESSION_ID_GENERATE);
                } else {
                    audioTrack = new AudioTrack(
                            AudioManager.STREAM_MUSIC,
                            sampleRate.getRate(),
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize * 2,
                            AudioTrack.MODE_STREAM);
                }
            }

            // Thrown here so the catch below reports it as error -1.
            if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                throw new IllegalArgumentException("AudioTrack init failed.");
            }

            // The thread and its handler are made once and kept across starts until release()
            // clears them.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("MXAudioTracker-HandlerThread");
                handlerThread.start();
            }

            if (workHandler == null) {
                workHandler = new Handler(handlerThread.getLooper());
            }

            if (audioFocusManager == null) {
                audioFocusManager = new AudioFocusManager();
                // Losing focus stops playback with finished set to true; the callback takes the
                // lock itself, which works even if it fires while start holds it because the lock
                // is reentrant.
                audioFocusManager.setOnAudioFocusChangedListener(new AudioFocusManager.OnAudioFocusChangedListener() {
                    @Override
                    public void onAudioFocusChanged(boolean audioFocus) {
                        if (!audioFocus) {
                            stopPlayback(true);
                        }
                    }
                });
            }

            // Sets the old run's stopped flag so its loop exits at the next check, and removes it
            // from the queue if it has not begun.
            if (playRunnable != null) {
                cancelPlayRunnable(false);
            }

            // An empty path is reported before focus is requested, leaving the built track idle.
            if (TextUtils.isEmpty(getFilePath())) {
                notifyError(new MXAudioException(-4, "AudioTracker file path is empty."));
            } else {
                boolean requestFocus;
                if (audioFocusManager != null) {
                    requestFocus = audioFocusManager.requestAudioFocus();
                } else {
                    requestFocus = true;
                }
                if (!requestFocus) {
                    notifyError(new MXAudioException(-115, "request audio focus failed."));
                } else {
                    // The flags are reset explicitly, and the track starts playing before the
                    // runnable is posted so the worker's first write goes to a playing track.
                    playRunnable = new PlayRunnable();
                    playRunnable.setPaused(false);
                    playRunnable.setStopped(false);
                    playRunnable.setFinished(false);

                    AudioTrack audioTrack = this.audioTrack;
                    if (audioTrack != null) {
                        audioTrack.play();
                    }

                    // Decoding and writing happen on the worker thread, so start() returns before
                    // decoding begins.
                    workHandler.post(playRunnable);

                    notifyPrepared();
                }
            }
        } catch (IllegalArgumentException e) {
            notifyError(new MXAudioException(-1, e));
        } catch (Exception e) {
            notifyError(new MXAudioException(-5, e));
        } finally {
            lock.unlock();
        }
    }

    public final void stop() {
        stopPlayback(false);
    }

    /**
     * finished is passed to the runnable's finished flag and marks a stop caused by lost focus.
     * signalAll wakes a run waiting in pause so it can see its stopped flag, and flushing before
     * stop discards queued audio instead of playing it out.
     */
    protected final void stopPlayback(boolean finished) {
        try {
            lock.lock();

            cancelPlayRunnable(finished);

            pauseCondition.signalAll();

            if (audioTrack != null) {
                audioTrack.flush();
                audioTrack.stop();
            }

        } catch (Exception e) {
            notifyError(new MXAudioException(-5, e));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Once stopped, it drops pending work, quits the thread, releases the track and detaches the
     * focus listener; the nulled fields let a later start() build everything again.
     */
    public final void release() {
        if (playRunnable != null) {
            stopPlayback(false);
        }

        try {
            lock.lock();

            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
                workHandler = null;
            }

            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }

            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }

            if (audioFocusManager != null) {
                audioFocusManager.setOnAudioFocusChangedListener(null);
                audioFocusManager = null;
            }

        } catch (Exception ignore) {

        } finally {
            lock.unlock();
        }
    }

    /**
     * Callers hold the lock. Clearing paused keeps the loop from waiting again, and
     * removeCallbacks drops only a run that has not started; a run in progress exits through its
     * stopped flag.
     */
    private void cancelPlayRunnable(boolean finished) {
        if (playRunnable == null) {
            return;
        }

        playRunnable.setPaused(false);
        playRunnable.setStopped(true);
        playRunnable.setFinished(finished);

        if (workHandler != null) {
            workHandler.removeCallbacks(playRunnable);
        }

        // With this null, the cancelled run still counts as latest in isLatest, so it still
        // flushes the track and gives up focus when it ends.
        playRunnable = null;
    }

    /**
     * Created lazily on first notification; all callbacks run on the main thread.
     */
    private void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }


    protected void notifyPrepared() {
        if (callback == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Checks callback again inside the posted Runnable because it may be cleared between posting
     * and running.
     */
    protected void notifyStart(final String path, final boolean resume) {
        if (callback == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(path);
                }
            }
        });
    }

    protected void notifyProgress(final String path, final boolean pause, final boolean completed, final boolean finished) {
        if (callback == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgress(path);
                }
            }
        });

    }

    /**
     * Error codes used here: -1 for a failed track or uninitialized codec, -2 for decode failure,
     * -3 for a failed write, -4 for an empty path, -5 for other exceptions, -115 for refused
     * focus.
     */
    protected void notifyError(final MXAudioException audioException) {
        if (callback == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(audioException);
                }
            }
        });
    }

    /**
     * Each method is invoked on the main thread.
     */
    public interface PlaybackCallback {

        void onStart(String locPath);

        void onProgress(String locPath);

        void onError(MXAudioException e);
    }


    /**
     * One instance per start(); it decodes, streams the PCM, then cleans up only if no newer run
     * has replaced it.
     */
    final class PlayRunnable extends MXStateRunnable {
        // The caller must hold lock. True when no newer playback has replaced this one.
        private boolean isLatest() {
            // Null counts as latest too, so a run ended by stop() rather than replaced by a new
            // start() still cleans up.
            return playRunnable == null || playRunnable == this;
        }

        /**
         * Only the newest run gives up focus, so an older run ending late cannot drop the focus a
         * newer start() has just requested.
         */
        private void abandonFocusIfLatest() {
            try {
                lock.lock();
                if (isLatest() && audioFocusManager != null) {
                    audioFocusManager.abandonAudioFocus();
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void run() {
            // AudioCodec.sInitialized has to be true before playback; otherwise error -1 is
            // reported and focus is returned.
            if (!AudioCodec.sInitialized) {
                notifyError(new MXAudioException(-1, "AudioCodec not init."));
                abandonFocusIfLatest();
                return;
            }

            String srcFilePath = getFilePath();

            // Decoding runs synchronously on this worker, so no audio is written until the whole
            // file is decoded.
            int result = codec.decode(srcFilePath, pcmPath);

            if (AudioCodec.DECODE_RESULT_FAILED == result) {
                notifyError(new MXAudioException(-2, "AudioCodec decode failed."));
                abandonFocusIfLatest();
                return;
            }

            decodedPath.getAndSet(srcFilePath);

            BufferedInputStream inputStream = null;
            try {
                notifyStart(decodedPath.get() != null ? decodedPath.get() : "", false);

                File decodedFile = new File(pcmPath);
                // The size is taken before reading so the end check can tell a full play from an
                // early stop.
                long fileSize = decodedFile.length();

                inputStream = new BufferedInputStream(new FileInputStream(decodedFile));

                byte[] buffer = new byte[frameSize * 4];
                int len;
                long currentPos = 0;

                // isRunning is checked before every read, so a stop takes effect within one
                // buffer; a read of -1 at end of file also ends the loop.
                while (isRunning() && (len = inputStream.read(buffer)) >= 0) {

                    // While paused, the track is paused and the thread waits on pauseCondition;
                    // await releases the lock so stopPlayback can signal. On waking, playback
                    // resumes only if not stopped, and the buffer already read is written
                    // afterwards.
                    if (paused.get()) {
                        notifyProgress(decodedPath.get() != null ? decodedPath.get() : "", true, false, finished.get());

                        try {
                            lock.lock();
                            if (audioTrack != null) {
                                audioTrack.pause();
                            }
                            // Wait until stopPlayback signals the condition.
                            pauseCondition.await();
                        } catch (Exception e) {
                            Timber.e("%s TrackerPlayRunnable pause exception:%s", MXAudioTracker.class.getSimpleName(), e.toString());
                        } finally {
                            lock.unlock();
                        }

                        if (isRunning()) {
                            notifyStart(decodedPath.get() != null ? decodedPath.get() : "", true);
                            try {
                                lock.lock();
                                if (audioTrack != null) {
                                    audioTrack.play();
                                }
                            } catch (Exception e) {
                                Timber.e("%s TrackerPlayRunnable resume exception:%s", MXAudioTracker.class.getSimpleName(), e.toString());
                            } finally {
                                lock.unlock();
                            }
                        }
                    }

                    // The track is taken under the lock but written outside it, so stopPlayback and
                    // release never wait for a blocking write. A negative return from write is an
                    // AudioTrack error code, so the loop ends, reporting error -3 unless playback
                    // was stopped (a released track refuses the write).
                    AudioTrack track;
                    try {
                        lock.lock();
                        track = audioTrack;
                    } finally {
                        lock.unlock();
                    }
                    if (track == null) {
                        break;
                    }
                    int bytes = track.write(buffer, 0, len);
                    if (bytes < 0) {
                        if (isRunning()) {
                            notifyError(new MXAudioException(-3, "write bytes is failed."));
                        }
                        break;
                    }
                    // Counts bytes read and passed to write, for the completion check below.
                    currentPos += len;
                }

                // True only when every byte of the PCM file was passed on. With fileSize 10000 and
                // a stop after 6400 bytes it is false; an empty file gives 0 >= 0, so it counts as
                // done.
                boolean isDone = currentPos >= fileSize;
                notifyProgress(decodedPath.get() != null ? decodedPath.get() : "", false, isDone, finished.get());
                try {
                    lock.lock();
                    boolean latest = isLatest();
                    // A natural end clears playRunnable, so a later start() begins from fresh
                    // state.
                    if (isDone && latest) {
                        cancelPlayRunnable(false);
                    }

                    // Only the latest run halts the track, so an older run cannot stop the audio a
                    // newer run is writing.
                    if (latest && audioTrack != null) {
                        audioTrack.flush();
                        audioTrack.stop();
                    }
                    decodedPath.getAndSet(null);

                } catch (Exception e) {
                    notifyError(new MXAudioException(-5, e));
                } finally {
                    lock.unlock();
                }

            } catch (Exception e) {
                notifyError(new MXAudioException(-5, e));
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Timber.e("%s TrackerPlayRunnable InputStream close exception:%s", MXAudioTracker.class.getSimpleName(), e.toString());
                    }
                }

                // Focus is released on every exit, including errors, unless a newer playback has
                // taken over.
                abandonFocusIfLatest();
            }
        }
    }
}
