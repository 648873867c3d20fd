/*
 * Records mono 16-bit PCM from the microphone and encodes it into the file named by filePath,
 * using two HandlerThreads. A RecordRunnable on the record thread reads chunks and sends copies to
 * EncodeHandler on the encode thread, which prepares the codec, encodes each chunk and finishes
 * the file. One ReentrantLock guards the recorder, runnable and thread references, which callers,
 * both threads and the focus listener all touch; its condition parks a paused loop. Callers set
 * filePath, call startRecording, end with stop (or the time limit or a focus loss ends it) and
 * call release when done; overridable hooks relay start, resume, stop and error to Callback on the
 * main thread.
 */
package com.valletro.zalrivo.im.mxaudio;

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

import com.valletro.zalrivo.common.utils.AudioFocusManager;
import com.xiaomi.channel.common.audio.AudioCodec;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

public class MXAudioRecorder {

    private final ReentrantLock lock = new ReentrantLock();

    /**
     * A paused record loop waits here; stopRecord signals it so a stopped recording is not left
     * parked.
     */
    private final Condition condition = lock.newCondition();

    /**
     * Taken from the sample rate; the read buffer holds four frames, so a frame size of 320 would
     * give 1280 bytes.
     */
    private final int frameSize;

    private final MXSampleRate sampleRate;

    /**
     * Limit in milliseconds of recorded time with paused spans left out; zero or less means no
     * limit.
     */
    private final long maxDuration;

    private AudioRecord audioRecord;

    private RecordRunnable recordRunnable;

    private HandlerThread recordThread;

    private Handler recordHandler;

    private HandlerThread encodeThread;

    private EncodeHandler encodeHandler;

    private AudioFocusManager audioFocusManager;

    private Callback callback;

    private Handler mainHandler;

    /**
     * Set by subclasses before startRecording and read on the encode thread when it prepares the
     * codec.
     */
    protected final AtomicReference<String> filePath = new AtomicReference<>();

    /**
     * Milliseconds recorded so far, written by the record loop and carried across pauses.
     */
    private final AtomicLong recordTime = new AtomicLong(0);

    public MXAudioRecorder(MXSampleRate sampleRate, long maxDuration) {
        this.sampleRate = sampleRate;
        this.frameSize = sampleRate.getFrameSize();
        this.maxDuration = maxDuration;
    }

    public interface Callback {
        /**
         * Both methods run on the main thread; onRecordStopped fires when a pause begins as well
         * as at the end of a recording.
         */
        void onRecordStopped(boolean isTimeUp, boolean isFocusLoss, long recordTime);

        void onError(MXAudioException e);
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final String getFilePath() {
        // An unset path reads as an empty string, which startRecording and the encode thread both
        // report as error -2.
        if (filePath.get() == null) {
            return "";
        }
        return filePath.get();
    }

    /**
     * Everything here runs under the lock, and the finally releases it on the early returns too.
     */
    public void startRecording() {
        try {
            lock.lock();

            // Checked first so nothing is created when there is no target file.
            if (TextUtils.isEmpty(getFilePath())) {
                onRecordError(new MXAudioException(-2, "record file path is empty."));
                return;
            }

            // A recorder from an earlier run is reused while it is still initialized; otherwise it
            // is released and rebuilt.
            boolean isRecorderNeedInitialize = audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED;

            if (isRecorderNeedInitialize) {
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }

                final int sampleRateValue = sampleRate.getRate();

                int bufferSize = AudioRecord.getMinBufferSize(sampleRateValue, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                // getMinBufferSize returns a negative error code for an unsupported rate or
                // format; the exception thrown here becomes error -1 in the catch below.
                if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
                    throw new IllegalArgumentException("create AudioRecord failed.");
                }

                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        sampleRateValue,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize * 8);

            }

            // A new AudioRecord can come back uninitialized, for example when the microphone
            // cannot be opened, so the state is checked again after creation.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalArgumentException("AudioRecord init error.");
            }

            // Threads and handlers are created once and reused by later recordings until release
            // clears them.
            if (recordThread == null) {
                recordThread = new HandlerThread("MXAudioRecorder-RecordThread");
                recordThread.start();
            }

            if (encodeThread == null) {
                encodeThread = new HandlerThread("MXAudioRecorder-EncodeThread");
                encodeThread.start();
            }

            if (recordHandler == null) {
                recordHandler = new Handler(recordThread.getLooper());
            }

            if (encodeHandler == null) {
                encodeHandler = new EncodeHandler(encodeThread.getLooper(), this);
            }

            if (audioFocusManager == null) {
                audioFocusManager = new AudioFocusManager();
                audioFocusManager.setOnAudioFocusChangedListener(new AudioFocusManager.OnAudioFocusChangedListener() {
                    @Override
                    public final void onAudioFocusChanged(boolean hasFocus) {
                        if (!hasFocus) {
                            // A focus loss stops with isFocusLoss true, which sets the runnable's
                            // finished flag so the final stop report carries focus loss.
                            stopRecord(true);
                        }
                    }
                });
            }

            // The old runnable is only flagged stopped; the new one is queued behind it on the
            // same single record thread, so it starts only after the old loop returns.
            if (recordRunnable != null) {
                cancelRecordRunnable(false);
            }

            // Focus is requested before anything is queued; on failure error -115 is reported and
            // the record thread stays idle.
            if (audioFocusManager != null && !audioFocusManager.requestAudioFocus(true)) {
                onRecordError(new MXAudioException(-115, "request audio focus failed."));
                return;
            }

            // A fresh runnable each time, so flags from a stopped run do not carry over.
            recordRunnable = new RecordRunnable();
            recordRunnable.setPaused(false);
            recordRunnable.setStopped(false);
            recordRunnable.setFinished(false);
            recordHandler.post(recordRunnable);

            // Called on the caller thread with the lock held, possibly before the loop has begun
            // reading.
            onRecordStart();
        } catch (IllegalArgumentException e) {
            // Setup failures thrown as IllegalArgumentException map to -1; anything else maps to
            // -4.
            onRecordError(new MXAudioException(-1, e));
        } catch (Exception e) {
            onRecordError(new MXAudioException(-4, e));
        } finally {
            lock.unlock();
        }
    }

    public final void stop() {
        stopRecord(false);
    }

    /**
     * Shared by stop and the focus listener; isFocusLoss is stored on the runnable as its finished
     * flag.
     */
    protected final void stopRecord(boolean isFocusLoss) {
        try {
            lock.lock();
            cancelRecordRunnable(isFocusLoss);

            // Wakes a loop parked in a pause; signalAll requires holding the lock, which is held
            // here.
            condition.signalAll();

            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }

            if (audioRecord != null) {
                // The recorder is stopped but kept, so the next startRecording can reuse it.
                audioRecord.stop();
            }

        } catch (Exception e) {
            onRecordError(new MXAudioException(-4, e));
        } finally {
            lock.unlock();
        }
    }

    /**
     * The threads are quit here and their references cleared, so a later startRecording makes
     * new ones.
     */
    public final void release() {
        // An active recording is stopped first; stopRecord takes the same reentrant lock on its
        // own.
        if (recordRunnable != null) {
            stopRecord(false);
        }
        try {
            lock.lock();
            final HandlerThread encodeThreadToQuit = encodeThread;
            Runnable quitEncode = new Runnable() {
                @Override
                public void run() {
                    if (encodeThreadToQuit != null) {
                        encodeThreadToQuit.quitSafely();
                    }
                }
            };
            if (recordHandler != null) {
                // Drops a queued runnable that has not started; a loop that is already running
                // keeps going.
                recordHandler.removeCallbacksAndMessages(null);
            }
            // Runs on the record thread once a running loop has returned and sent its encode stop,
            // which quitSafely still handles.
            if (recordHandler == null || !recordHandler.post(quitEncode)) {
                // With no record handler, or a looper that refuses the post, the encode thread is
                // quit at once.
                quitEncode.run();
            }
            recordHandler = null;
            if (encodeHandler != null) {
                encodeHandler = null;
            }
            if (recordThread != null) {
                // quitSafely still delivers the quitEncode already queued before the looper stops.
                recordThread.quitSafely();
                recordThread = null;
            }
            encodeThread = null;
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }

            if (audioFocusManager != null) {
                // Detached so a later focus change cannot call stopRecord on the released
                // recorder.
                audioFocusManager.setOnAudioFocusChangedListener(null);
                audioFocusManager = null;
            }

        } catch (Exception e) {
            // do nothing
        } finally {
            lock.unlock();
        }
    }

    /**
     * Every caller holds the lock. Marks the runnable stopped, clears paused and stores
     * isFocusLoss as finished; removeCallbacks only helps if the runnable has not started.
     * Clearing the field lets release skip its stop and lets time-up cleanup avoid a second
     * cancel.
     */
    private void cancelRecordRunnable(boolean isFocusLoss) {
        if (recordRunnable == null) {
            return;
        }

        recordRunnable.setPaused(false);
        recordRunnable.setStopped(true);
        recordRunnable.setFinished(isFocusLoss);

        if (recordHandler != null) {
            recordHandler.removeCallbacks(recordRunnable);
        }

        recordRunnable = null;
    }

    /**
     * Created on first use; every hook posts to it, so Callback methods always run on the main
     * thread.
     */
    private void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Hook for subclasses, called from startRecording on the caller thread once the loop is
     * queued.
     */
    protected void onRecordStart() {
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
     * Called from the record thread: with false once reading begins, and with true when a pause
     * wait ends while the loop is still running.
     */
    protected void onRecordResumed(boolean isFromPause) {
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
     * Called on the record thread when a pause begins (isPaused true) and on the encode thread
     * once the last frame is written (isPaused false); isPaused is not passed on to Callback.
     */
    protected void onRecordStop(final boolean isPaused, final boolean isTimeUp, final boolean isFocusLoss, final long recordTime) {
        if (callback == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because setCallback may clear it before the posted task runs.
                if (callback != null) {
                    callback.onRecordStopped(isTimeUp, isFocusLoss, recordTime);
                }
            }
        });
    }

    /**
     * May be called from the caller, record or encode thread; the error always reaches Callback on
     * the main thread.
     */
    protected void onRecordError(final MXAudioException error) {
        if (callback == null) {
            return;
        }
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * 录音状态
     */
    final class RecordRunnable extends MXStateRunnable {

        // Kept per recording so release can clear the outer field while this loop finishes.
        private final EncodeHandler encodeHandler = MXAudioRecorder.this.encodeHandler;

        /**
         * Runs once per recording on the record thread, reading until the loop condition fails, a
         * read returns nothing or the time limit passes, then queues the finish and stops the
         * recorder.
         */
        @Override
        public final void run() {

            // Without the native codec nothing is read or queued, and only error -1 is reported.
            if (!AudioCodec.sInitialized) {
                onRecordError(new MXAudioException(-1, "AudioCodec not init."));
                return;
            }

            try {
                if (encodeHandler != null) {
                    // The prepare message goes out before any frame, so the single encode thread
                    // opens the file before encoding; what 1 prepares, 2 encodes and 3 finishes.
                    Message message = new Message();
                    message.what = 1;
                    encodeHandler.sendMessage(message);
                }

                byte[] buffer = new byte[frameSize * 4];

                // Start of the current running span; time from earlier spans is added through
                // recordTimeTmp.
                long startTime = SystemClock.elapsedRealtime();

                if (audioRecord != null) {
                    audioRecord.startRecording();
                }
                onRecordResumed(false);

                boolean isTimeUp = false;
                boolean isFocusLoss = false;
                long recordTimeTmp = 0;

                while (isRunning()) {

                    // When a pause begins the stop hook reports the time so far, then the loop
                    // waits on the condition until stopRecord signals it.
                    if (paused.get()) {
                        try {
                            lock.lock();
                            onRecordStop(true, false, finished.get(), recordTime.get());
                            recordTimeTmp = recordTime.get();
                            condition.await();
                        } catch (Exception e) {
                            Timber.e("%s RecordRunnable pause condition exception:%s", "MXAudioRecorder", e.toString());
                        } finally {
                            lock.unlock();
                        }

                        if (isRunning()) {
                            onRecordResumed(true);
                            // The timer restarts so paused time is left out: 3000 ms before a
                            // pause and 500 ms after it give 500 + 3000 = 3500.
                            startTime = SystemClock.elapsedRealtime();
                        }
                    }

                    // The recorder is taken under the lock but read outside it, so stopRecord and
                    // release never wait for a blocking read; a released recorder returns an error
                    // code, which ends the loop.
                    AudioRecord record;
                    try {
                        lock.lock();
                        record = audioRecord;
                    } finally {
                        lock.unlock();
                    }
                    int readSize = record != null ? record.read(buffer, 0, buffer.length) : -1;

                    // A zero or negative read ends the recording as not time-up.
                    if (readSize <= 0) {
                        isTimeUp = false;
                        break;
                    }

                    // A copy is sent because the next read refills the buffer while the encode
                    // thread may still hold the message.
                    byte[] byteArray = new byte[readSize];
                    System.arraycopy(buffer, 0, byteArray, 0, readSize);

                    // encoding
                    if (encodeHandler != null) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = byteArray;
                        encodeHandler.sendMessage(message);
                    }

                    // record time tick
                    long newTime = SystemClock.elapsedRealtime();
                    recordTime.getAndSet(newTime - startTime + recordTimeTmp);

                    // With maxDuration 60000, a tick at 60010 ms ends the loop as time-up; exactly
                    // 60000 does not.
                    if (maxDuration > 0 && recordTime.get() > maxDuration) {
                        isTimeUp = true;
                        break;
                    }

                }

                // The finished flag, set from the isFocusLoss given to stopRecord, becomes the
                // focus-loss flag of the final report.
                isFocusLoss = finished.get();
                recordTimeTmp = recordTime.get();
                // Queued behind every frame message, so the file is finished only after every
                // chunk is encoded; EncodeHandler reads the bundle keys back.
                if (encodeHandler != null) {
                    Message message = new Message();
                    message.what = 3;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("keyIsTimeUp", isTimeUp);
                    bundle.putBoolean("keyIsFocusLoss", isFocusLoss);
                    bundle.putLong("keyRecordTime", recordTimeTmp);
                    message.setData(bundle);

                    encodeHandler.sendMessage(message);
                }

                try {
                    lock.lock();
                    if (isTimeUp) {
                        // Clears the runnable and gives the focus back when time runs out, so
                        // stopRecord or release will not cancel it a second time.
                        cancelRecordRunnable(false);
                        if (audioFocusManager != null) {
                            audioFocusManager.abandonAudioFocus();
                        }
                    }
                    // Stopped under the same lock that startRecording and release use for this
                    // recorder.
                    if (audioRecord != null) {
                        audioRecord.stop();
                    }
                } catch (Exception e) {
                    onRecordError(new MXAudioException(-4, e));
                } finally {
                    lock.unlock();
                }

            } catch (Exception e) {
                // Any other failure during the recording is reported as -4.
                onRecordError(new MXAudioException(-4, e));
            }

        }

    }

    /**
     * 编码状态
     */
    static class EncodeHandler extends Handler {

        /**
         * Weak so queued messages do not keep the recorder alive; once it is gone the sample rate
         * falls back to MEDIUM, the path to empty, and errors are dropped.
         */
        private final WeakReference<MXAudioRecorder> recorderRef;

        /**
         * Replaced by a fresh instance after each finished recording.
         */
        private AudioCodec codec = new AudioCodec();

        public EncodeHandler(Looper looper, MXAudioRecorder audioRecorder) {
            super(looper);
            this.recorderRef = new WeakReference<>(audioRecorder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Checked for every message; each one is dropped with error -1 while the codec is
            // uninitialized.
            if (!AudioCodec.sInitialized) {
                reportError(-1, "AudioCodec not init.");
                return;
            }

            switch (msg.what) {

                case 1: {
                    // An empty path reports -2 and leaves the codec unprepared; otherwise any old
                    // file at the path is deleted before prepare.
                    if (TextUtils.isEmpty(getFilePath())) {
                        reportError(-2, "record file path is empty.");
                    } else {
                        File f = new File(getFilePath());
                        if (f.exists()) {
                            f.delete();
                        }
                        // Quality comes from the codec's own setting, and the channel and format
                        // from its constants.
                        codec.prepare(getFilePath(), getSampleRate().getRate(), AudioCodec.CHANNEL, AudioCodec.AUDIO_FORMAT, codec.getQuality());
                    }
                    break;
                }

                case 2: {
                    if (msg.obj instanceof byte[]) {
                        try {
                            byte[] frame = (byte[]) msg.obj;
                            // An encode failure reports -3, but later frames are still processed.
                            codec.encode(frame, frame.length, false);
                        } catch (Exception e) {
                            MXAudioRecorder recorder = recorderRef.get();
                            if (recorder != null) {
                                recorder.onRecordError(new MXAudioException(-3, e));
                            }
                        }
                    }
                    break;
                }

                case 3: {
                    // Finishing encodes one silent frame with the end flag set, then frees the
                    // native codec and creates a new one for the next recording.
                    byte[] frame = new byte[getSampleRate().getFrameSize()];
                    Arrays.fill(frame, (byte) 0);
                    codec.encode(frame, frame.length, true);

                    codec.nativeDelete();
                    codec = new AudioCodec();

                    // onRecordStop runs here on the encode thread, so the stop callback comes only
                    // after the last frame is written.
                    MXAudioRecorder recorder = recorderRef.get();

                    if (recorder != null) {
                        if (msg != null) {
                            if (msg.getData() != null) {

                                Bundle data = msg.getData();
                                boolean isTimeUp;
                                boolean isFocusLoss;
                                long recordTime;

                                isTimeUp = data.getBoolean("keyIsTimeUp");
                                isFocusLoss = data.getBoolean("keyIsFocusLoss");
                                recordTime = data.getLong("keyRecordTime");

                                recorder.onRecordStop(false, isTimeUp, isFocusLoss, recordTime);
                            }
                        }
                    }
                    break;
                }

            }

        }

        private MXSampleRate getSampleRate() {
            MXAudioRecorder recorder = recorderRef.get();
            if (recorder != null) {
                return recorder.sampleRate;
            }
            return MXSampleRate.MEDIUM;
        }

        private String getFilePath() {
            MXAudioRecorder recorder = recorderRef.get();
            if (recorder != null) {
                return recorder.getFilePath();
            }
            return "";
        }

        private void reportError(int code, String errMsg) {
            MXAudioRecorder recorder = recorderRef.get();
            if (recorder != null) {
                recorder.onRecordError(new MXAudioException(code, errMsg));
            }
        }

    }

}
