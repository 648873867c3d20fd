/*
 * Records from the microphone into a WAV file. startRecording starts this service, and
 * onStartCommand creates one RecordThread for a file named by the current time. stopRecordService
 * destroys the service, which sets that thread's stop flag. The thread writes PCM after a 44-byte
 * blank header and fills in the header once the data length is known. The config and listeners are
 * static, so they outlive any one service instance and apply to the next recording.
 * RecordThread.running is set under the config's lock, which keeps changeFormat from changing the
 * format during a recording.
 */
package com.valletro.zalrivo.common.recorder.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.FileCallback;
import com.xiaomi.gamecenter.sdk.RecordDataListener;
import com.xiaomi.gamecenter.sdk.RecordFftDataListener;
import com.xiaomi.gamecenter.sdk.RecordSoundSizeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The recorder: while this service runs, AudioRecord's 16-bit PCM is read on a thread of its own and
 * written to a file in the config's directory; each block goes to the data, sound-size and FFT
 * listeners. Stopping the service ends the file (a WAV header before the PCM) and hands it to the
 * result listener on the main thread. Config and listeners are shared by every recording.
 */
public class RecordService extends Service {
    /**
     * Frames per FFT block; it must be a power of two for the radix-2 fft below. A read that
     * returns fewer frames than this sends no FFT data.
     */
    private static final int FFT_SIZE = 512;

    private static final RecordConfig recordConfig = new RecordConfig();
    /**
     * The listeners are volatile because they may be set from any thread while the record thread
     * reads them on every block.
     */
    private static volatile RecordDataListener recordDataListener;
    private static volatile RecordFftDataListener recordFftDataListener;
    private static volatile FileCallback recordResultListener;
    private static volatile RecordSoundSizeListener recordSoundSizeListener;
    public static boolean showLog;

    /**
     * Used to deliver the finished file on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordThread recordThread;

    public static void startRecording(Context context) {
        context.startService(new Intent(context, RecordService.class));
    }

    public static void stopRecordService(Context context) {
        context.stopService(new Intent(context, RecordService.class));
    }

    /** The format can't change while a recording runs; answers whether it changed. */
    public static boolean changeFormat(RecordConfig.RecordFormat recordFormat) {
        // Uses the same lock as the RecordThread constructor, so this check can't interleave with
        // a recording that is being set up.
        synchronized (recordConfig) {
            if (RecordThread.running) {
                return false;
            }
            recordConfig.setFormat(recordFormat);
            return true;
        }
    }

    public static RecordConfig getRecordConfig() {
        return recordConfig;
    }

    /**
     * Taken without a lock; the new directory applies from the next onStartCommand.
     */
    public static void changeRecordDir(String recordDir) {
        recordConfig.setRecordDir(recordDir);
    }

    public static void setRecordDataListener(RecordDataListener listener) {
        recordDataListener = listener;
    }

    public static void setRecordFftDataListener(RecordFftDataListener listener) {
        recordFftDataListener = listener;
    }

    public static void setRecordResultListener(FileCallback listener) {
        recordResultListener = listener;
    }

    public static void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        recordSoundSizeListener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated startService calls reach the running instance, and this check keeps it to one
        // thread per service; onDestroy clears the field.
        if (recordThread == null) {
            String dir = recordConfig.getRecordDir();
            if (dir == null) {
                // With no directory configured, files go to the app's internal files directory.
                dir = getFilesDir().getPath();
            }
            // The name has one-second resolution and uses the local time.
            String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            recordThread = new RecordThread(new File(dir, name + recordConfig.getFormat().getExtension()));
            recordThread.start();
        }
        // If the process is killed, the system does not restart this service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordThread != null) {
            // finish only sets the flag: the thread ends its current read and then completes the
            // file on its own thread, because onDestroy does not wait for it.
            recordThread.finish();
            recordThread = null;
        }
    }

    private static final class RecordThread extends Thread {
        /**
         * Static: it is true from construction until the finally block of run, and changeFormat
         * reads it.
         */
        static volatile boolean running;
        private final File file;
        private final int sampleRate;
        private final int channelCount;
        private final int channelConfig;
        /**
         * Volatile so that the flag, set on the main thread, is seen by the read loop.
         */
        private volatile boolean stopped;

        RecordThread(File file) {
            this.file = file;
            // The settings are copied once under the lock, so a recording keeps them even if the
            // config changes while it runs.
            synchronized (recordConfig) {
                running = true;
                sampleRate = recordConfig.getSampleRate();
                channelCount = recordConfig.getChannelCount();
                channelConfig = recordConfig.getChannelConfig();
            }
        }

        void finish() {
            stopped = true;
        }

        @Override
        public void run() {
            File done = null;
            AudioRecord audioRecord = null;
            try {
                int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                // Bytes per frame = 2 × channels, so the floor holds FFT_SIZE frames: 512 × 2 × 1
                // = 1024 bytes for mono and 2048 bytes for stereo. A larger device minimum wins.
                int bufferSize = Math.max(minSize, FFT_SIZE * 2 * channelCount);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("can't make " + dir);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Reserves 44 zero bytes for the WAV header, which writeWavHeader fills in
                    // once the stream is closed.
                    out.write(new byte[44]);
                    audioRecord.startRecording();
                    if (showLog) {
                        Timber.w("RecordService: recording to %s", file);
                    }
                    byte[] buffer = new byte[bufferSize];
                    while (!stopped) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        // A negative result is an AudioRecord error code. Throwing sends it to the
                        // catch below, which deletes the file.
                        if (read < 0) {
                            throw new IOException("AudioRecord.read: " + read);
                        }
                        if (read == 0) {
                            continue;
                        }
                        // Only the bytes actually read are written and passed on, because a read
                        // may fill less than the buffer.
                        out.write(buffer, 0, read);
                        notifyData(buffer, read);
                    }
                    audioRecord.stop();
                }
                // Runs after try-with-resources has closed the stream, so the RandomAccessFile
                // sees the full file length.
                writeWavHeader(file, sampleRate, channelCount);
                done = file;
            } catch (IOException | RuntimeException e) {
                Timber.e(e, "RecordService: recording failed");
                // On failure the partial file is deleted and done stays null, so no result
                // callback is posted.
                file.delete();
            } finally {
                if (audioRecord != null) {
                    audioRecord.release();
                }
                // Cleared even after a failure, so changeFormat works again.
                running = false;
            }
            final File result = done;
            // The listener is read once, so the posted task uses the one that was set when
            // recording ended.
            final FileCallback listener = recordResultListener;
            if (result != null && listener != null) {
                mainHandler.post(() -> listener.onFileReady(result));
            }
        }

        private void notifyData(byte[] buffer, int length) {
            RecordDataListener dataListener = recordDataListener;
            if (dataListener != null) {
                // The copy is needed because the next read reuses the buffer.
                byte[] data = new byte[length];
                System.arraycopy(buffer, 0, data, 0, length);
                dataListener.onData(data);
            }
            // Only the first channel of each frame is taken. For example, 1024 bytes gives 512
            // frames in mono, or 256 left-channel samples in stereo.
            int frames = length / (2 * channelCount);
            double[] samples = new double[frames];
            double sum = 0;
            for (int i = 0; i < frames; i++) {
                int at = i * 2 * channelCount;
                // Little-endian 16-bit: the low byte is masked, the high byte keeps its sign after
                // the shift, and the short cast gives the signed value. For example, bytes 0xFF,
                // 0xFF give -1.
                samples[i] = (short) ((buffer[at] & 0xff) | (buffer[at + 1] << 8));
                sum += samples[i] * samples[i];
            }
            RecordSoundSizeListener soundSizeListener = recordSoundSizeListener;
            if (soundSizeListener != null && frames > 0) {
                double rms = Math.sqrt(sum / frames);
                // Decibels relative to one sample unit. An RMS of 1000 gives 20 × log10(1000) =
                // 60, and full scale gives about 90. An RMS below 1, including silence, reports 0
                // instead of a negative value or negative infinity.
                soundSizeListener.onIntResult(rms < 1 ? 0 : (int) (20 * Math.log10(rms)));
            }
            RecordFftDataListener fftListener = recordFftDataListener;
            // Only the first FFT_SIZE frames of a block are used, and shorter blocks are skipped.
            if (fftListener != null && frames >= FFT_SIZE) {
                fftListener.onFftData(fft(samples));
            }
        }
    }

    /** Magnitudes of the first FFT_SIZE samples' spectrum (FFT_SIZE / 2 bins), scaled to 0..127. */
    static byte[] fft(double[] samples) {
        // Reads samples[0..n-1], so the caller must pass at least FFT_SIZE values; notifyData
        // checks this. The imaginary input is all zero.
        int n = FFT_SIZE;
        double[] re = new double[n];
        double[] im = new double[n];
        // Bit-reversal reorder: j is i with its 9 bits reversed, kept by adding 1 from the top bit
        // with carry. For example, i = 1 gives j = 256 and i = 2 gives j = 128.
        for (int i = 0, j = 0; i < n; i++) {
            re[j] = samples[i];
            int bit = n >> 1;
            while (bit > 0 && (j & bit) != 0) {
                j ^= bit;
                bit >>= 1;
            }
            j |= bit;
        }
        // Iterative radix-2 butterflies: len doubles from 2 to 512, and each stage joins pairs of
        // half-blocks with the twiddle factor e^(−2πik/len).
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double cos = Math.cos(angle * k);
                    double sin = Math.sin(angle * k);
                    int a = start + k;
                    int b = a + len / 2;
                    double tr = re[b] * cos - im[b] * sin;
                    double ti = re[b] * sin + im[b] * cos;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        // Only half the bins are kept, because a real input's spectrum is mirrored.
        byte[] magnitudes = new byte[n / 2];
        for (int i = 0; i < n / 2; i++) {
            // Worked example: a full-scale sine of amplitude 32768 on a bin gives a magnitude of n
            // × 32768 / 2, which becomes 16384 after dividing by n. The next line then gives 127 ×
            // 16384 / 32768 × 2 = 127.
            double magnitude = Math.hypot(re[i], im[i]) / n;
            // Capped at 127. A constant full-scale signal in bin 0 would reach 254 without the
            // cap.
            magnitudes[i] = (byte) Math.min(127, (int) (127 * magnitude / 32768 * 2));
        }
        return magnitudes;
    }

    private static void writeWavHeader(File file, int sampleRate, int channelCount) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // The PCM length is the file size minus the header. For example, one second of 16 kHz
            // mono is 32000 bytes, so the RIFF size field is 32036.
            long dataLength = raf.length() - 44;
            int byteRate = sampleRate * channelCount * 2;
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // Fields: RIFF size = data + 36, a 16-byte fmt chunk, format 1 (PCM), the channel
            // count, the sample rate, the byte rate, a block align of channels × 2, 16 bits per
            // sample, then the data length.
            header.put("RIFF".getBytes()).putInt((int) (dataLength + 36)).put("WAVE".getBytes())
                    .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channelCount)
                    .putInt(sampleRate).putInt(byteRate).putShort((short) (channelCount * 2)).putShort((short) 16)
                    .put("data".getBytes()).putInt((int) dataLength);
            // Overwrites the zero placeholder at the start of the file.
            raf.seek(0);
            raf.write(header.array());
        }
    }
}
