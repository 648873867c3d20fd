/*
 * Plays one audio file at a time as 16-bit mono PCM through a streaming AudioTrack. start() runs
 * on the caller's thread under mLock: it requests audio focus and posts a TrackerPlayRunnable to a
 * single worker HandlerThread. That runnable decodes the data source into the temp path, then
 * reads the decoded bytes in four-frame chunks and writes them to the track, waiting on
 * mTrackerCondition while paused. pause(), resume() and stop() mostly set flags on the current
 * runnable and signal the condition, so the worker thread does the actual pausing and ending.
 * Listener callbacks are always posted to the main looper, and release() tears down what start()
 * lazily builds.
 */
package com.xiaomi.channel.common.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.valletro.chat.utils.IMLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AudioTracker {

    public static final String TRACKER_THREAD_NAME = "AudioTracker-HandlerThread";

    private static final String TAG = "AudioTracker";

    public static final int ERROR_CODE_INITIALIZE_FAILED = -1;
    public static final int ERROR_CODE_DECODE_FAILED = -2;
    public static final int ERROR_CODE_WRITE_BYTES_FAILED = -3;
    public static final int ERROR_CODE_PLAY_FILE_ILLEGAL = -4;
    public static final int ERROR_CODE_UNKNOWN = -5;

    /**
     * Set by setDataSource on the caller's thread and read by the worker when it decodes, so it is
     * held atomically.
     */
    private final AtomicReference<String> mAudioFilePath = new AtomicReference<>();

    private final SampleRate mSampleRate;

    /**
     * Decoded PCM is written here and then read back for playback; every playback reuses this one
     * file.
     */
    private final String mPlayTempPath;

    /**
     * Byte size of one 20 ms frame at the chosen rate; read chunks and the minimum track buffer
     * are both four of these.
     */
    private final int mFrameSize;

    private final AudioCodec mAudioCodec;

    private AudioTrack mAudioTrack;

    private Handler mWorkerHandler;
    private HandlerThread mHandlerThread;

    private Handler mMainHandler;
    private OnAudioTrackerListener mAudioTrackerListener;

    private AudioFocusManager mAudioFocusManager;

    /**
     * Set only after a successful decode and cleared to null when the play loop ends; it is the
     * path reported to the listener.
     */
    private final AtomicReference<String> mCurrentPlayingFilePath = new AtomicReference<>();

    /**
     * The active playback, replaced on each start() and nulled by removeRunnable(); guarded by
     * mLock, and a running runnable compares itself to it to learn whether it is still the latest.
     */
    private TrackerPlayRunnable mPlayRunnable;

    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mTrackerCondition = mLock.newCondition();

    public AudioTracker(SampleRate sampleRate, String playTempPath) {
        mSampleRate = sampleRate;
        mFrameSize = mSampleRate.getFrameSize();
        mAudioCodec = new AudioCodec();
        mPlayTempPath = playTempPath;
    }

    /**
     * The buffer is the platform minimum raised to at least four frames, then doubled. At MEDIUM a
     * frame is 640 bytes, so the floor is 2560; if the minimum is smaller, the track gets 5120
     * bytes. A negative error value from getMinBufferSize also falls to this floor.
     */
    private AudioTrack createAudioTrack() {
        int bufferSize = AudioTrack
                .getMinBufferSize(mSampleRate.getRate(), AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);

        if (bufferSize < mFrameSize * 4) {
            bufferSize = mFrameSize * 4;
        }

        int audioBufferSize = bufferSize * 2;
        int mode = AudioTrack.MODE_STREAM;

        // Both branches build the same mono 16-bit streaming track on the music stream; the newer
        // API also asks for a freshly generated session id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new AudioTrack(new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build(),
                    new AudioFormat.Builder()
                            .setSampleRate(mSampleRate.getRate())
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build(), audioBufferSize, mode, AudioManager.AUDIO_SESSION_ID_GENERATE);
        } else {
            return new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate.getRate(),
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize, mode);
        }
    }

    private void ensureMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Returns "" instead of null so the empty check in start() and the listener never see null.
     */
    public String getCurrentFilePath() {
        String path = mAudioFilePath.get();

        return path == null ? "" : path;
    }

    private String getCurrentPlayingFilePath() {
        String path = mCurrentPlayingFilePath.get();

        return path == null ? "" : path;
    }

    /**
     * Must be called under mLock. The track is kept only if it is initialized; otherwise it is
     * released and rebuilt. If it still fails, the IllegalArgumentException is mapped by start()
     * to ERROR_CODE_INITIALIZE_FAILED. The thread, handler and focus manager are built once and
     * kept until release().
     */
    private void initAudioTrackerAndHandlerThread() {
        if (mAudioTrack == null || mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }

            mAudioTrack = createAudioTrack();
        }

        if (mAudioTrack == null || mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            throw new IllegalArgumentException("AudioTrack init failed.");
        }

        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(TRACKER_THREAD_NAME);
            mHandlerThread.start();
        }

        if (mWorkerHandler == null) {
            mWorkerHandler = new Handler(mHandlerThread.getLooper());
        }

        if (mAudioFocusManager == null) {
            mAudioFocusManager = new AudioFocusManager();
            mAudioFocusManager.setOnAudioFocusChangedListener(new AudioFocusManager.OnAudioFocusChangedListener() {
                @Override
                public void onAudioFocusChanged(int focusChange, boolean isCapture) {
                    // A focus change not flagged as capture stops playback with the focus-loss
                    // flag, which the runnable then passes to onTrackerStopped.
                    if (!isCapture) {
                        AudioTracker.this.stop(true);
                    }
                }
            });
        }
    }

    /**
     * Each notify method does nothing when no listener is set. The listener field is read again on
     * the main thread when the post runs, so a listener cleared meanwhile hears nothing.
     */
    public void notifyBuffering() {
        if (mAudioTrackerListener == null) {
            return;
        }

        ensureMainHandler();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioTrackerListener listener = mAudioTrackerListener;
                if (listener != null) {
                    listener.onTrackerBuffering();
                }
            }
        });
    }

    public void notifyError(final AudioException throwable) {
        if (mAudioTrackerListener == null) {
            return;
        }

        ensureMainHandler();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioTrackerListener listener = mAudioTrackerListener;
                if (listener != null) {
                    listener.onTrackerError(throwable);
                }
            }
        });
    }

    public void notifyStarted(final String filePath, final boolean isResume) {
        if (mAudioTrackerListener == null) {
            return;
        }

        ensureMainHandler();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioTrackerListener listener = mAudioTrackerListener;
                if (listener != null) {
                    listener.onTrackerStarted(filePath, isResume);
                }
            }
        });
    }

    public void notifyStopped(final String filePath, final boolean isPause,
                              final boolean isComplete, final boolean isFocusLoss) {
        if (mAudioTrackerListener == null) {
            return;
        }

        ensureMainHandler();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioTrackerListener listener = mAudioTrackerListener;
                if (listener != null) {
                    listener.onTrackerStopped(filePath, isPause, isComplete, isFocusLoss);
                }
            }
        });
    }

    /**
     * Only marks the runnable paused. The worker notices this after its next read, pauses the
     * track and waits. Does nothing when no playback exists.
     */
    public void pause() {
        try {
            mLock.lock();

            if (mPlayRunnable != null) {
                mPlayRunnable.setPaused(true);
            }
        } catch (Exception e) {
            IMLogger.e("%s pause exception:%s", TAG, e.toString());
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Any playback is stopped first, so a paused worker is woken before its looper is quit.
     */
    public void release() {
        if (mPlayRunnable != null) {
            stop();
        }

        try {
            mLock.lock();

            if (mWorkerHandler != null) {
                // Drops a play runnable that is still queued and has not started running.
                mWorkerHandler.removeCallbacksAndMessages(null);
                mWorkerHandler = null;
            }

            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }

            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }

            // The listener is cleared before the manager is dropped, so late focus changes no
            // longer call stop().
            if (mAudioFocusManager != null) {
                mAudioFocusManager.setOnAudioFocusChangedListener(null);
                mAudioFocusManager = null;
            }
        } catch (Exception e) {

        } finally {
            mLock.unlock();
        }
    }

    /**
     * Clears the pause flag and wakes the waiting worker, which then restarts the track and
     * reports a resumed start. The signal is sent even when nothing waits.
     */
    public void resume() {
        try {
            mLock.lock();

            if (mPlayRunnable != null) {
                mPlayRunnable.setPaused(false);
            }

            mTrackerCondition.signalAll();
        } catch (Exception e) {
            IMLogger.e("%s resume exception:%s", TAG, e.toString());
        } finally {
            mLock.unlock();
        }
    }

    private void removeRunnable() {
        removeRunnable(false);
    }

    /**
     * Caller holds mLock. The flags are set before any signal, so a worker waking from await sees
     * it is stopped and skips resuming. The focus-loss flag is stored on the runnable so its final
     * stop callback carries it. removeCallbacks only drops a runnable that is still queued; one
     * already running ends at its next isNotStopped() check.
     */
    private void removeRunnable(boolean isFocusLoss) {
        if (mPlayRunnable == null) {
            return;
        }

        mPlayRunnable.setPaused(false);
        mPlayRunnable.setStopped(true);
        mPlayRunnable.setFocusLoss(isFocusLoss);

        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacks(mPlayRunnable);
        }

        mPlayRunnable = null;
    }

    /**
     * The runnable reads this when it runs, not when start() is called, so a change in between
     * alters what plays.
     */
    public void setDataSource(String filePath) {
        mAudioFilePath.getAndSet(filePath);
    }

    public void setOnAudioTrackerListener(OnAudioTrackerListener listener) {
        mAudioTrackerListener = listener;
    }

    private void setCurrentPlayingFilePath(String path) {
        mCurrentPlayingFilePath.getAndSet(path);
    }

    /**
     * An earlier runnable is only flagged as stopped. Both run on the same looper, so the new one
     * starts after the old loop returns. By then the old one is no longer the latest, so it leaves
     * the track and focus alone. An empty path reports ERROR_CODE_PLAY_FILE_ILLEGAL without asking
     * for focus. A denied focus request reports code -115.
     */
    public void start() {
        try {
            mLock.lock();
            initAudioTrackerAndHandlerThread();

            if (mPlayRunnable != null) {
                removeRunnable();
            }

            if (TextUtils.isEmpty(getCurrentFilePath())) {
                notifyError(new AudioException(ERROR_CODE_PLAY_FILE_ILLEGAL,
                        "AudioTracker file path is empty."));
                return;
            }

            boolean requestFocusResult = true;

            if (mAudioFocusManager != null) {
                requestFocusResult = mAudioFocusManager.requestAudioFocus();
            }

            if (requestFocusResult) {
                mPlayRunnable = new TrackerPlayRunnable();
                mPlayRunnable.setPaused(false);
                mPlayRunnable.setStopped(false);
                mPlayRunnable.setFocusLoss(false);

                if (mAudioTrack != null) {
                    // The track enters the play state before any data is written; the worker then
                    // streams into it.
                    mAudioTrack.play();
                }

                mWorkerHandler.post(mPlayRunnable);
                // Buffering is reported right after posting; the started callback follows from the
                // worker once decoding succeeds.
                notifyBuffering();
            } else {
                notifyError(new AudioException(-115,
                        "request audio focus failed."));
            }
        } catch (IllegalArgumentException e) {
            notifyError(new AudioException(ERROR_CODE_INITIALIZE_FAILED, e));
        } catch (Exception e) {
            notifyError(new AudioException(ERROR_CODE_UNKNOWN, e));
        } finally {
            mLock.unlock();
        }
    }

    public void stop() {
        stop(false);
    }

    /**
     * Flags the runnable, wakes a paused worker, and flushes and stops the track at once. The
     * worker ends its loop at its next stop check.
     */
    public void stop(boolean isFocusLoss) {
        try {
            mLock.lock();

            removeRunnable(isFocusLoss);
            mTrackerCondition.signalAll();

            if (mAudioTrack != null) {
                mAudioTrack.flush();
                mAudioTrack.stop();
            }
        } catch (Exception e) {
            notifyError(new AudioException(ERROR_CODE_UNKNOWN, e));
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Only AudioTracker can build these; each start() makes a new one so a stale runnable can be
     * told apart by identity.
     */
    public class TrackerPlayRunnable extends StateRunnable {

        private TrackerPlayRunnable() {
        }

        // The caller must hold mLock. True when no newer playback has replaced this one.
        private boolean isLatest() {
            return mPlayRunnable == null || mPlayRunnable == this;
        }

        /**
         * Focus is given up only if no newer start() has taken over, so an older runnable ending
         * never drops focus that a newer one just obtained.
         */
        private void abandonFocusIfLatest() {
            try {
                mLock.lock();
                if (isLatest() && mAudioFocusManager != null) {
                    mAudioFocusManager.abandonAudioFocus();
                }
            } finally {
                mLock.unlock();
            }
        }

        @Override
        public void run() {
            // If the codec is not initialized, or decoding fails, the runnable returns before the
            // try block, giving up the audio focus obtained in start().
            if (!AudioCodec.sInitialized) {
                notifyError(new AudioException(ERROR_CODE_INITIALIZE_FAILED, "AudioCodec not init."));
                abandonFocusIfLatest();
                return;
            }

            // The path is read here on the worker, after any setDataSource call made since
            // start().
            String filePath = getCurrentFilePath();
            int decodeResult = mAudioCodec.decode(filePath, mPlayTempPath);

            if (AudioCodec.DECODE_RESULT_FAILED == decodeResult) {
                notifyError(new AudioException(ERROR_CODE_DECODE_FAILED, "AudioCodec decode failed."));
                abandonFocusIfLatest();
                return;
            }

            setCurrentPlayingFilePath(filePath);

            long totalCount = 0L;
            long totalSize;
            boolean isPlaying = true;

            BufferedInputStream bufferedInputStream = null;

            try {
                notifyStarted(getCurrentPlayingFilePath(), false);

                File file = new File(mPlayTempPath);
                // The decoded size is later compared with the bytes written to decide whether
                // playback completed.
                totalSize = file.length();
                bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

                // Four frames per read; at LOW that is 4 × 320 = 1280 bytes, or 80 ms of 8 kHz
                // 16-bit mono audio.
                byte[] buffer = new byte[mFrameSize * 4];

                // The loop ends at end of file, on a stop flag, or on a write failure.
                while (isNotStopped()) {
                    int length = bufferedInputStream.read(buffer);

                    if (length < 0) {
                        break;
                    }

                    // Pause is checked after a read, so the chunk already read is still written
                    // after the wait ends.
                    if (isPaused()) {
                        notifyStopped(getCurrentPlayingFilePath(), true, false, isFocusLoss());

                        try {
                            mLock.lock();

                            if (mAudioTrack != null) {
                                mAudioTrack.pause();
                            }

                            // Blocks until resume() or stop() signals the condition.
                            mTrackerCondition.await();
                        } catch (Exception e) {
                            IMLogger.e("%s TrackerPlayRunnable pause exception:%s", TAG, e.toString());
                        } finally {
                            mLock.unlock();
                        }

                        // When stop() woke the wait, no resumed callback is sent and the track is
                        // not restarted.
                        if (isNotStopped()) {
                            notifyStarted(getCurrentPlayingFilePath(), true);

                            try {
                                mLock.lock();

                                if (mAudioTrack != null) {
                                    mAudioTrack.play();
                                }
                            } catch (Exception e) {
                                IMLogger.e("%s TrackerPlayRunnable resume exception:%s", TAG, e.toString());
                            } finally {
                                mLock.unlock();
                            }
                        }
                    }

                    // In stream mode write blocks until the bytes are queued, which paces this
                    // loop to playback speed. A negative result is an error code.
                    int writeResult = mAudioTrack.write(buffer, 0, length);

                    if (writeResult >= 0) {
                        totalCount += length;
                    } else {
                        notifyError(new AudioException(ERROR_CODE_WRITE_BYTES_FAILED,
                                "write bytes is failed."));
                        break;
                    }
                }

                // Complete only when the bytes written reach the decoded size. For a 64000-byte
                // file stopped after 10 chunks of 2560 bytes, 25600 < 64000, so isComplete is
                // false.
                if (totalCount >= totalSize) {
                    isPlaying = false;
                }

                // Sent at every loop end, including stop(), focus loss and write failure, always
                // with isPause false.
                notifyStopped(getCurrentPlayingFilePath(), false, !isPlaying, isFocusLoss());

                try {
                    mLock.lock();

                    // A newer start may already play on the shared track; then it is left alone.
                    boolean latest = isLatest();
                    // After a natural completion the runnable removes itself, so mPlayRunnable
                    // becomes null.
                    if (!isPlaying && latest) {
                        removeRunnable();
                    }

                    if (latest && mAudioTrack != null) {
                        mAudioTrack.flush();
                        mAudioTrack.stop();
                    }

                    setCurrentPlayingFilePath(null);
                } catch (Exception e) {
                    notifyError(new AudioException(ERROR_CODE_UNKNOWN, e));
                } finally {
                    mLock.unlock();
                }
            } catch (Exception e) {
                notifyError(new AudioException(ERROR_CODE_UNKNOWN, e));
            } finally {
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        IMLogger.e("%s TrackerPlayRunnable InputStream close exception:%s",
                                TAG, e.toString());
                    }
                }

                // Focus is given up whenever the loop ends, including on error or stop, unless a
                // newer playback has taken over.
                abandonFocusIfLatest();
            }
        }
    }

    /**
     * Every method is called on the main thread. isPause tells a pause from an end, and isComplete
     * is true only when all decoded bytes were written.
     */
    public interface OnAudioTrackerListener {

        void onTrackerBuffering();

        void onTrackerError(AudioException throwable);

        void onTrackerStarted(String filePath, boolean isResume);

        void onTrackerStopped(String filePath, boolean isPause, boolean isComplete, boolean isFocusLoss);
    }
}
