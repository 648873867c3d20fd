/*
 * Records mono 16-bit PCM from the microphone, encodes it with an AudioCodec on a separate thread,
 * and reports progress to a listener on the main thread. start sets up the AudioRecord, a record
 * thread and an encode thread, takes audio focus and posts a RecordRunnable. That loop reads
 * buffers and sends them as messages to EncodeHandler, which prepares the codec, encodes each
 * buffer and finishes on a stop message. pause, resume and stop set flags on the current runnable
 * under mLock, and mRecorderCondition wakes a paused loop. A record file path must be set before
 * start, and release tears down the threads and the AudioRecord.
 */
package com.xiaomi.channel.common.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valletro.chat.utils.IMLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class AudioRecorder {
    public static final int ERROR_CODE_INITIALIZE_FAILED = -1;

    public static final int ERROR_CODE_RECORD_FILE_ILLEGAL = -2;
    public static final int ERROR_CODE_ENCODE_FAILED = -3;
    public static final int ERROR_CODE_UNKNOWN = -4;
    private static final String ENCODER_THREAD_NAME = "AudioRecorder-EncodeThread";
    /**
     * Bundle keys that carry the stop details from the record loop to EncodeHandler, which passes
     * them on to onRecordStopped.
     */
    private static final String KEY_IS_FOCUS_LOSS = "keyIsFocusLoss";
    private static final String KEY_IS_TIME_UP = "keyIsTimeUp";
    private static final String KEY_RECORD_TIME = "keyRecordTime";
    private static final String RECORDER_THREAD_NAME = "AudioRecorder-RecordThread";
    private static final String TAG = "AudioRecorder";
    /**
     * Milliseconds recorded so far, not counting paused time; the record loop updates it after
     * each read.
     */
    private final AtomicLong mRecordTime = new AtomicLong(0);
    private final SampleRate mSampleRate;
    /**
     * Taken once from the sample rate; the loop reads four frames per call.
     */
    private final int mFrameSize;
    /**
     * Limit in milliseconds; zero or less turns off the time-up stop.
     */
    private final long mMaxRecordDuration;
    /**
     * Output path; if it is unset or empty, start fails with ERROR_CODE_RECORD_FILE_ILLEGAL.
     */
    private final AtomicReference<String> recordFilePathRef = new AtomicReference<>();
    /**
     * Guards the recorder state shared between callers and the record loop; a paused loop waits on
     * mRecorderCondition until resume, stop or a new start signals it.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mRecorderCondition = mLock.newCondition();
    /**
     * Created lazily; every listener callback is posted through it, so callbacks run on the main
     * thread.
     */
    private Handler mMainHandler;
    private AudioFocusManager mAudioFocusManager;
    private OnAudioRecorderListener mAudioRecorderListener;
    private EncodeHandler mEncodeHandler;
    private HandlerThread mEncodeHandlerThread;
    /**
     * The current recording loop, or null when none is running; a replaced or stopped runnable
     * keeps its own flags so its loop can still finish.
     */
    private RecordRunnable mRecordRunnable;
    private Handler mRecordHandler;
    private HandlerThread mRecordHandlerThread;
    private AudioRecord mAudioRecord;

    public AudioRecorder(SampleRate sampleRate, long maxRecordDuration) {
        this.mSampleRate = sampleRate;
        this.mFrameSize = mSampleRate.getFrameSize();
        this.mMaxRecordDuration = maxRecordDuration;
    }

    /**
     * Builds a mono 16-bit microphone recorder whose buffer is eight times the platform minimum;
     * for example, a minimum of 1280 bytes gives 10240. An error result from getMinBufferSize
     * throws IllegalArgumentException, which start reports as ERROR_CODE_INITIALIZE_FAILED.
     */
    private AudioRecord createAudioRecord() {
        int sampleRate = mSampleRate.getRate();
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (minBuffer == AudioRecord.ERROR_BAD_VALUE || minBuffer == AudioRecord.ERROR) {
            throw new IllegalArgumentException("create AudioRecord failed.");
        }
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                audioFormat, minBuffer * 8);
        return audioRecord;
    }

    private void ensureMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private long getRecordTime() {
        return mRecordTime.get();
    }

    /**
     * Reuses an already initialized AudioRecord and otherwise releases and recreates it. Threads,
     * handlers and the focus manager are each created once and kept until release clears them.
     */
    private void initAudioRecordAndHandlerThread() {
        if (mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            mAudioRecord = createAudioRecord();
        }

        // Checked again because the AudioRecord constructor can leave the recorder uninitialized
        // without throwing.
        if (mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalArgumentException("AudioRecord init error.");
        }

        // Started here so that getLooper below returns a running looper for each handler.
        if (mRecordHandlerThread == null) {
            mRecordHandlerThread = new HandlerThread(RECORDER_THREAD_NAME);
            mRecordHandlerThread.start();
        }

        if (mEncodeHandlerThread == null) {
            mEncodeHandlerThread = new HandlerThread(ENCODER_THREAD_NAME);
            mEncodeHandlerThread.start();
        }

        if (mRecordHandler == null) {
            mRecordHandler = new Handler(mRecordHandlerThread.getLooper());
        }

        if (mEncodeHandler == null) {
            mEncodeHandler = new EncodeHandler(mEncodeHandlerThread.getLooper(), this);
        }

        if (mAudioFocusManager == null) {
            mAudioFocusManager = new AudioFocusManager();
            mAudioFocusManager.setOnAudioFocusChangedListener(new AudioFocusManager.OnAudioFocusChangedListener() {
                @Override
                public void onAudioFocusChanged(int focusChange, boolean isGain) {
                    // Any focus change other than a gain, transient or not, ends the recording and
                    // marks it as a focus loss.
                    if (!isGain) {
                        stop(true);
                    }
                }
            });
        }
    }

    private void removeRunnable() {
        removeRunnable(false);
    }

    private void setRecordTime(long currentRecord) {
        mRecordTime.getAndSet(currentRecord);
    }

    /**
     * Never returns null: an unset path reads as empty.
     */
    public String getRecordFilePath() {
        return recordFilePathRef.get() == null ? "" : recordFilePathRef.get();
    }

    /**
     * Each notify method first checks the listener and posts to the main thread, then reads the
     * listener again there, so a listener cleared in between is not called.
     */
    public void notifyRecordError(final AudioException throwable) {
        if (mAudioRecorderListener == null) {
            return;
        }
        ensureMainHandler();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioRecorderListener listener = mAudioRecorderListener;
                if (listener != null) {
                    listener.onRecordError(throwable);
                }
            }
        });
    }

    public void notifyRecordPrepared() {
        if (mAudioRecorderListener == null) {
            return;
        }
        ensureMainHandler();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioRecorderListener listener = mAudioRecorderListener;
                if (listener != null) {
                    listener.onRecordPrepared();
                }
            }
        });
    }

    /**
     * isResume is true when capture restarts after a pause.
     */
    public void notifyRecordStarted(final boolean isResume) {
        if (mAudioRecorderListener == null) {
            return;
        }
        ensureMainHandler();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioRecorderListener listener = mAudioRecorderListener;
                if (listener != null) {
                    listener.onRecordStarted(isResume);
                }
            }
        });
    }

    /**
     * isPause is true for a pause report and false for the end of a recording; recordTime is the
     * elapsed milliseconds at that moment.
     */
    public void notifyRecordStopped(final boolean isPause, final boolean isTimeUp,
                                    final boolean isFocusLoss, final long recordTime) {
        if (mAudioRecorderListener == null) {
            return;
        }
        ensureMainHandler();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnAudioRecorderListener listener = mAudioRecorderListener;
                if (listener != null) {
                    listener.onRecordStopped(isPause, isTimeUp, isFocusLoss, recordTime);
                }
            }
        });
    }

    /**
     * Only sets the flag. The loop sees it before its next read, stops the AudioRecord, reports
     * onRecordStopped with isPause true and waits. Does nothing when no recording is running.
     */
    public void pause() {
        try {
            mLock.lock();
            if (mRecordRunnable != null) {
                mRecordRunnable.setPaused(true);
            }
        } catch (Exception e) {
            notifyRecordError(new AudioException(ERROR_CODE_UNKNOWN, e));
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Stops any running loop first. It then gives the AudioRecord and the encode thread to a
     * cleanup step on the record thread, so the cleanup comes after that loop's own work. Finally
     * it clears the fields, so a later start builds everything anew.
     */
    public void release() {
        if (mRecordRunnable != null) {
            stop();
        }
        try {
            mLock.lock();
            // Copied into locals because the fields are cleared below, before the cleanup runs.
            final HandlerThread encodeHandlerThread = mEncodeHandlerThread;
            final AudioRecord audioRecord = mAudioRecord;
            Runnable releaseRunnable = new Runnable() {
                @Override
                public void run() {
                    if (encodeHandlerThread != null) {
                        // quitSafely still handles an encode stop that is already queued.
                        encodeHandlerThread.quitSafely();
                    }
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                }
            };
            // Drops record runnables that have not started yet, so none of them starts on the
            // AudioRecord being released.
            if (mRecordHandler != null) {
                mRecordHandler.removeCallbacksAndMessages(null);
            }
            // Runs on the record thread once a running loop has returned and sent its encode stop.
            if (mRecordHandler == null || !mRecordHandler.post(releaseRunnable)) {
                releaseRunnable.run();
            }
            mRecordHandler = null;
            mEncodeHandler = null;
            if (mRecordHandlerThread != null) {
                // quitSafely still runs the release posted above.
                mRecordHandlerThread.quitSafely();
                mRecordHandlerThread = null;
            }
            mEncodeHandlerThread = null;
            mAudioRecord = null;
            // Detached so that a late focus change cannot call stop on this released recorder.
            if (mAudioFocusManager != null) {
                mAudioFocusManager.setOnAudioFocusChangedListener(null);
                mAudioFocusManager = null;
            }
        } catch (Exception ignored) {
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Clears the pause flag and wakes the paused loop. Signalling with no waiter does nothing, so
     * calling resume when not paused only clears the flag.
     */
    public void resume() {
        try {
            mLock.lock();
            if (mRecordRunnable != null) {
                mRecordRunnable.setPaused(false);
            }
            mRecorderCondition.signalAll();
        } catch (Exception e) {
            notifyRecordError(new AudioException(ERROR_CODE_UNKNOWN, e));
        } finally {
            mLock.unlock();
        }
    }

    public void setOnAudioRecorderListener(OnAudioRecorderListener audioRecorderListener) {
        this.mAudioRecorderListener = audioRecorderListener;
    }

    public void setRecordFilePath(String recordFilePath) {
        recordFilePathRef.getAndSet(recordFilePath);
    }

    /**
     * Needs a record file path. Any earlier loop is marked stopped before a new RecordRunnable is
     * posted, so only the newest runnable is held in mRecordRunnable.
     */
    public void start() {
        try {
            mLock.lock();
            if (TextUtils.isEmpty(getRecordFilePath())) {
                notifyRecordError(new AudioException(ERROR_CODE_RECORD_FILE_ILLEGAL, "record file path is empty."));
            } else {
                initAudioRecordAndHandlerThread();
                // removeRunnable marks the earlier loop stopped, and removes it from the queue if
                // it has not started running.
                if (mRecordRunnable != null) {
                    removeRunnable();
                    // Wakes an earlier loop waiting in its pause so it can end.
                    mRecorderCondition.signalAll();
                }
                // Focus is requested as speech. Without a grant, no runnable is posted and the
                // listener gets ERROR_CODE_REQUEST_FOCUS_FAILED.
                boolean isGetFocusGrant = true;
                if (mAudioFocusManager != null) {
                    isGetFocusGrant = mAudioFocusManager.requestAudioFocus(true);
                }
                if (isGetFocusGrant) {
                    // The runnable captures the current AudioRecord and EncodeHandler when it is
                    // constructed, so it must be created after initialization.
                    mRecordRunnable = new RecordRunnable();
                    mRecordRunnable.setPaused(false);
                    mRecordRunnable.setStopped(false);
                    mRecordRunnable.setFocusLoss(false);
                    mRecordHandler.post(mRecordRunnable);
                    notifyRecordPrepared();
                } else {
                    notifyRecordError(new AudioException(AudioException.ERROR_CODE_REQUEST_FOCUS_FAILED,
                            "request audio focus failed."));
                }
            }
        } catch (IllegalArgumentException e) {
            // Initialization failures arrive as IllegalArgumentException and map to
            // ERROR_CODE_INITIALIZE_FAILED; any other exception becomes ERROR_CODE_UNKNOWN.
            notifyRecordError(new AudioException(ERROR_CODE_INITIALIZE_FAILED, e));
        } catch (Exception e) {
            notifyRecordError(new AudioException(ERROR_CODE_UNKNOWN, e));
        } finally {
            mLock.unlock();
        }
    }

    public void stop() {
        stop(false);
    }

    /**
     * Marks the runnable stopped rather than paused, so a paused loop leaves its wait and does not
     * restart capture. removeCallbacks drops the runnable only if it has not begun running. The
     * focus-loss flag goes into the final stop report.
     */
    private void removeRunnable(boolean isFocusLoss) {
        if (mRecordRunnable == null) {
            return;
        }
        mRecordRunnable.setPaused(false);
        mRecordRunnable.setStopped(true);
        mRecordRunnable.setFocusLoss(isFocusLoss);
        if (mRecordHandler != null) {
            mRecordHandler.removeCallbacks(mRecordRunnable);
        }
        mRecordRunnable = null;
    }

    /**
     * The focus listener calls this with true. It marks the loop stopped, wakes it if paused,
     * gives up focus and stops the AudioRecord. The loop then ends and sends the encode stop that
     * leads to onRecordStopped with isPause false.
     */
    public void stop(boolean isFocusLoss) {
        try {
            mLock.lock();
            removeRunnable(isFocusLoss);
            mRecorderCondition.signalAll();
            if (mAudioFocusManager != null) {
                mAudioFocusManager.abandonAudioFocus();
            }
            if (mAudioRecord != null) {
                mAudioRecord.stop();
            }
        } catch (Exception e) {
            notifyRecordError(new AudioException(ERROR_CODE_UNKNOWN, e));
        } finally {
            mLock.unlock();
        }
    }

    /**
     * All callbacks arrive on the main thread. onRecordStopped comes with isPause true for a
     * pause, and with false once encoding has finished.
     */
    public interface OnAudioRecorderListener {
        void onRecordError(AudioException error);

        void onRecordPrepared();

        void onRecordStarted(boolean isResume);

        void onRecordStopped(boolean isPause, boolean isTimeUp, boolean isFocusLoss, long recordTime);
    }

    /**
     * Runs on the encode thread and handles messages in the order the record loop sends them:
     * prepare, a series of encode-bytes messages, then record-stop. It holds the recorder weakly;
     * if the recorder is gone, it falls back to an empty path and SampleRate.MEDIUM, and error
     * reports are dropped.
     */
    public static class EncodeHandler extends Handler {
        public static final int WHAT_ENCODE_BYTES = 2;
        public static final int WHAT_PREPARE_AUDIO_CODEC = 1;
        public static final int WHAT_RECORD_STOP = 3;
        private final AudioCodec mAudioCodec = new AudioCodec();
        private final WeakReference<AudioRecorder> mMXAudioRecorderRef;

        public EncodeHandler(Looper looper, AudioRecorder mxAudioRecorder) {
            super(looper);
            this.mMXAudioRecorderRef = new WeakReference<>(mxAudioRecorder);
        }

        /**
         * Ignores anything that is not a byte array. An encode failure is reported as
         * ERROR_CODE_ENCODE_FAILED, and later buffers are still passed to the codec.
         */
        private void encodeBytes(Object bytesObject) {
            if (!(bytesObject instanceof byte[])) {
                return;
            }
            try {
                byte[] bytes = (byte[]) bytesObject;
                mAudioCodec.encode(bytes, bytes.length, false);
            } catch (Exception e) {
                notifyError(ERROR_CODE_ENCODE_FAILED, e);
            }
        }

        /**
         * Encodes one zero-filled frame with the boolean argument true, unlike the false used for
         * each buffer, then calls nativeDelete. For example, a frame size of 320 sends 320 zero
         * bytes.
         */
        private void encodeFinish() {
            int frameSize = getSampleRate().getFrameSize();
            byte[] bytes = new byte[frameSize];
            Arrays.fill(bytes, (byte) 0);
            mAudioCodec.encode(bytes, frameSize, true);
            mAudioCodec.nativeDelete();
        }

        private String getFilePath() {
            AudioRecorder audioRecorder = mMXAudioRecorderRef.get();
            if (audioRecorder != null) {
                return audioRecorder.getRecordFilePath();
            }
            return "";
        }

        private SampleRate getSampleRate() {
            AudioRecorder audioRecorder = mMXAudioRecorderRef.get();
            if (audioRecorder != null) {
                return audioRecorder.mSampleRate;
            }
            return SampleRate.MEDIUM;
        }

        private void notifyError(int errorCode, Exception e) {
            AudioRecorder audioRecorder = mMXAudioRecorderRef.get();
            if (audioRecorder != null) {
                audioRecorder.notifyRecordError(new AudioException(errorCode, e));
            }
        }

        private void notifyError(int errorCode, String errorMessage) {
            AudioRecorder audioRecorder = mMXAudioRecorderRef.get();
            if (audioRecorder != null) {
                audioRecorder.notifyRecordError(new AudioException(errorCode, errorMessage));
            }
        }

        /**
         * Reports the end of a recording with isPause false, taking time-up, focus-loss and time
         * from the message bundle; missing keys read as false and 0.
         */
        private void notifyRecordStop(Message msg) {
            AudioRecorder audioRecorder = mMXAudioRecorderRef.get();
            if (audioRecorder != null && msg != null) {
                Bundle data = msg.getData();
                if (data != null) {
                    audioRecorder.notifyRecordStopped(false, data.getBoolean(KEY_IS_TIME_UP),
                            data.getBoolean(KEY_IS_FOCUS_LOSS), data.getLong(KEY_RECORD_TIME));
                }
            }
        }

        /**
         * Deletes any existing file at the path before prepare, so the output starts fresh. An
         * empty path is reported as an error and the codec is not prepared.
         */
        private void prepareAudioCodec() {
            if (TextUtils.isEmpty(getFilePath())) {
                notifyError(ERROR_CODE_RECORD_FILE_ILLEGAL, "record file path is empty.");
                return;
            }
            File file = new File(getFilePath());
            if (file.exists()) {
                file.delete();
            }
            // mono: one channel, 16 bits per sample
            mAudioCodec.prepare(getFilePath(), getSampleRate().getRate(), 1, 16,
                    mAudioCodec.getQuality());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While AudioCodec.sInitialized is false, every message is answered with
            // ERROR_CODE_INITIALIZE_FAILED instead of being handled.
            if (!AudioCodec.sInitialized) {
                notifyError(AudioRecorder.ERROR_CODE_INITIALIZE_FAILED, "AudioCodec not init.");
                return;
            }
            switch (msg.what) {
                case WHAT_PREPARE_AUDIO_CODEC:
                    prepareAudioCodec();
                    break;
                case WHAT_ENCODE_BYTES:
                    encodeBytes(msg.obj);
                    break;
                case WHAT_RECORD_STOP:
                    encodeFinish();
                    notifyRecordStop(msg);
                    break;
            }
        }
    }

    /**
     * The recording loop, run on the record thread. It reports state through the outer notify
     * methods and feeds EncodeHandler through the handler it captured. Its paused, stopped and
     * focus-loss flags are set from other threads by pause, resume, stop and start.
     */
    public class RecordRunnable extends StateRunnable {
        // Kept per recording so release can clear the outer fields while this loop finishes.
        private final AudioRecord mAudioRecord = AudioRecorder.this.mAudioRecord;
        private final EncodeHandler mEncodeHandler = AudioRecorder.this.mEncodeHandler;

        private RecordRunnable() {
        }

        /**
         * Sent first, so the codec is prepared before any audio bytes arrive; the single encode
         * thread handles messages in the order they were sent.
         */
        private void notifyEncodePrepare() {
            if (mEncodeHandler != null) {
                Message msg = new Message();
                msg.what = EncodeHandler.WHAT_PREPARE_AUDIO_CODEC;
                mEncodeHandler.sendMessage(msg);
            }
        }

        /**
         * The stop details travel with the message, so the encode thread reports onRecordStopped
         * only after the last buffer and the final frame are encoded.
         */
        private void notifyEncodeStop(boolean isTimeUp, boolean isFocusLoss, long recordTime) {
            if (mEncodeHandler != null) {
                Message msg = new Message();
                msg.what = EncodeHandler.WHAT_RECORD_STOP;
                Bundle data = new Bundle();
                data.putBoolean(KEY_IS_TIME_UP, isTimeUp);
                data.putBoolean(KEY_IS_FOCUS_LOSS, isFocusLoss);
                data.putLong(KEY_RECORD_TIME, recordTime);
                msg.setData(data);
                mEncodeHandler.sendMessage(msg);
            }
        }

        private void produceEncodeByte(byte[] bytes) {
            if (mEncodeHandler != null) {
                Message message = new Message();
                message.what = EncodeHandler.WHAT_ENCODE_BYTES;
                message.obj = bytes;
                mEncodeHandler.sendMessage(message);
            }
        }

        @Override
        public void run() {
            // Returns at once with an error if the codec library is not initialized, so no capture
            // starts and no encode messages are sent.
            if (!AudioCodec.sInitialized) {
                notifyRecordError(new AudioException(ERROR_CODE_INITIALIZE_FAILED, "AudioCodec not init."));
                return;
            }
            try {
                notifyEncodePrepare();
                // Reads four frames per call; for example, a 320-byte frame gives a 1280-byte
                // buffer, reused for every read.
                byte[] audioData = new byte[(mFrameSize * 4)];
                boolean isTimeUp = false;
                // startTime marks the start of the current capture stretch, and lastCurrentRecord
                // holds the total before the last pause.
                long startTime = SystemClock.elapsedRealtime();
                long lastCurrentRecord = 0;
                if (mAudioRecord != null) {
                    mAudioRecord.startRecording();
                }
                notifyRecordStarted(false);
                // Each pass checks the flags and then reads. The loop exits on stop, on an empty
                // or failed read, or on the time limit.
                while (true) {
                    if (isNotStopped()) {
                        if (isPaused()) {
                            // Stops capturing so audio from the pause is not buffered and read
                            // after resume.
                            mAudioRecord.stop();
                            try {
                                mLock.lock();
                                // Reports the pause with the time so far, and keeps that time so
                                // counting continues from it after resume.
                                notifyRecordStopped(true, false, isFocusLoss(), getRecordTime());
                                lastCurrentRecord = getRecordTime();
                                // Checked under the lock so a resume before the lock is not missed.
                                while (isPaused()) {
                                    mRecorderCondition.await();
                                }
                            } catch (Exception e) {
                                IMLogger.e("%s RecordRunnable pause condition exception:%s", TAG, e.toString());
                            } finally {
                                mLock.unlock();
                            }
                            // A stop during the pause leaves capture stopped. Otherwise startTime
                            // is reset, so paused time is not counted.
                            if (isNotStopped()) {
                                mAudioRecord.startRecording();
                                notifyRecordStarted(true);
                                startTime = SystemClock.elapsedRealtime();
                            }
                        }
                        int readSize = mAudioRecord.read(audioData, 0, audioData.length);
                        // a failed or empty read ends the recording
                        if (readSize <= 0) {
                            break;
                        }
                        // Copied into an array of exactly the read size, because audioData is
                        // reused by the next read while this message waits on the encode thread.
                        byte[] encodeBytes = new byte[readSize];
                        System.arraycopy(audioData, 0, encodeBytes, 0, readSize);
                        produceEncodeByte(encodeBytes);
                        long currentTimeMillis = SystemClock.elapsedRealtime();
                        // For example, 3000 ms before a pause plus 500 ms since resume gives 3500.
                        setRecordTime((currentTimeMillis - startTime) + lastCurrentRecord);
                        // With a 60000 ms limit, the loop ends on the first read after the total
                        // passes 60000; a limit of zero or less never ends it.
                        if (mMaxRecordDuration > 0 && getRecordTime() > mMaxRecordDuration) {
                            isTimeUp = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Sent after any break from the loop, carrying the final time and the focus-loss
                // flag, so onRecordStopped with isPause false follows even an empty read.
                notifyEncodeStop(isTimeUp, isFocusLoss(), getRecordTime());
                try {
                    mLock.lock();
                    if (isTimeUp) {
                        // Only the time limit clears the runnable and gives the focus back here;
                        // stop and focus loss have already done so under the lock.
                        removeRunnable();
                        if (mAudioFocusManager != null) {
                            mAudioFocusManager.abandonAudioFocus();
                        }
                    }
                    mAudioRecord.stop();
                } catch (Exception e2) {
                    notifyRecordError(new AudioException(ERROR_CODE_UNKNOWN, e2));
                } finally {
                    mLock.unlock();
                }
            } catch (Exception e3) {
                // An exception thrown inside the loop lands here and skips the encode stop, so
                // only onRecordError is reported for it.
                notifyRecordError(new AudioException(ERROR_CODE_UNKNOWN, e3));
            }
        }
    }
}
