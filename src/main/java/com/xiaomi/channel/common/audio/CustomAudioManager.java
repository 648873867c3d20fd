/*
 * Playback runs through one tracker, built in the constructor and reused. Each event it raises
 * reaches the listener under playingUrl, the address last given to playVoiceWithUrl, not under the
 * file the tracker reads. A web address is downloaded on a worker thread, and playback is then
 * started from the main looper. Recording makes a new recorder each time, and stopRecord ends it
 * and drops it.
 */
package com.xiaomi.channel.common.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.AudioPlayListener;
import com.xiaomi.gamecenter.sdk.AudioRecordListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Records a voice clip to a file and plays a clip from a file or a web address, with the package's
 * AudioRecorder and AudioTracker; a web address is fetched to the cache first. The listener hears
 * playback, and recording when it is an AudioRecordListener.
 */
public class CustomAudioManager {
    /**
     * Private cache folder for downloads and recordings, created up front so later files written
     * into it have a parent.
     */
    private final File dir;
    private final AudioPlayListener listener;
    /**
     * Brings a finished download back to the main thread before playback starts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AudioTracker tracker;
    private AudioRecorder recorder;
    /**
     * Address of the latest play request; a download whose address no longer matches it is not
     * played.
     */
    private String playingUrl;

    public CustomAudioManager(Context context, AudioPlayListener listener) {
        this.listener = listener;
        this.dir = new File(context.getCacheDir(), "custom_audio");
        dir.mkdirs();
        tracker = new AudioTracker(SampleRate.MEDIUM, new File(dir, "play.pcm").getPath());
        tracker.setOnAudioTrackerListener(new AudioTracker.OnAudioTrackerListener() {
            @Override
            public void onTrackerBuffering() {
                listener.onPrepare();
            }

            @Override
            public void onTrackerError(AudioException throwable) {
                // A tracker error ends playback as not completed.
                listener.onPlayEnd(playingUrl, false);
            }

            @Override
            public void onTrackerStarted(String filePath, boolean isResume) {
                listener.onPlayBegin(playingUrl);
            }

            @Override
            public void onTrackerStopped(String filePath, boolean isPause, boolean isComplete, boolean isFocusLoss) {
                listener.onPlayEnd(playingUrl, isComplete);
            }
        });
    }

    public void playVoiceWithUrl(final String url) {
        // Stops the current clip first, so a new request never plays over the old one.
        stopPlay();
        playingUrl = url;
        // A null or non-web value goes straight to the tracker as a local path; the "http" prefix
        // also matches "https".
        if (url == null || !url.startsWith("http")) {
            play(url);
            return;
        }
        new Thread(() -> {
            // The name is the hex hash of the address, so the same address writes to the same file
            // each time and overwrites it.
            File file = new File(dir, Integer.toHexString(url.hashCode()));
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies until read returns zero or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                file.delete();
            }
            mainHandler.post(() -> {
                // Skips playback when another address was asked for meanwhile: after play A, then
                // B before A arrives, A's post finds playingUrl equal to B and does nothing.
                if (url.equals(playingUrl)) {
                    play(file.getPath());
                }
            });
        }, "CustomAudioManager-fetch").start();
    }

    private void play(String path) {
        tracker.setDataSource(path);
        tracker.start();
    }

    public void stopPlay() {
        tracker.stop();
    }

    public void startRecord() {
        stopRecord();
        // Resolved once per recording; a listener that only plays gets no record events.
        final AudioRecordListener recordListener = listener instanceof AudioRecordListener ? (AudioRecordListener) listener : null;
        recorder = new AudioRecorder(SampleRate.MEDIUM, 0);
        // A timestamped name gives each recording its own file, which is reported back in
        // onRecordFinished.
        final String path = new File(dir, "record_" + System.currentTimeMillis()).getPath();
        recorder.setRecordFilePath(path);
        recorder.setOnAudioRecorderListener(new AudioRecorder.OnAudioRecorderListener() {
            @Override
            public void onRecordError(AudioException error) {
                if (recordListener == null) {
                    return;
                }
                // Initialization and encoder failures get their own callbacks; any other error
                // code counts as a plain failure.
                if (error.getErrorCode() == AudioRecorder.ERROR_CODE_INITIALIZE_FAILED) {
                    recordListener.onRecordInitializationFailed();
                } else if (error.getErrorCode() == AudioRecorder.ERROR_CODE_ENCODE_FAILED) {
                    recordListener.onAudioCoderInitializationFailed();
                } else {
                    recordListener.onRecordFailed();
                }
            }

            @Override
            public void onRecordPrepared() {
                if (recordListener != null) {
                    recordListener.onRecordInitializationSucceed();
                }
            }

            @Override
            public void onRecordStarted(boolean isResume) {
                if (recordListener != null) {
                    recordListener.onRecordStart();
                }
            }

            @Override
            public void onRecordStopped(boolean isPause, boolean isTimeUp, boolean isFocusLoss, long recordTime) {
                if (recordListener != null) {
                    recordListener.onRecordFinished(path, recordTime);
                }
            }
        });
        recorder.start();
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // The listener hears that the recording is ending before the recorder stops.
        if (listener instanceof AudioRecordListener) {
            ((AudioRecordListener) listener).onEndingRecord();
        }
        recorder.stop();
        // Cleared so that a second stopRecord, or the one startRecord makes first, does nothing.
        recorder = null;
    }
}
