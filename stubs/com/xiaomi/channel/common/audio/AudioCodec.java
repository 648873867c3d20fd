// Replacement for the voice-message codec of the Xiaomi channel SDK (a native library, not served
// and not loadable under Robolectric). It keeps the called members and does their work in plain
// Java without compression: encode writes the 16-bit PCM frames to the prepared file, decode copies
// such a file to the PCM path the player reads.
package com.xiaomi.channel.common.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioCodec {
    public static final int CHANNEL = 1;
    public static final int AUDIO_FORMAT = 16;
    public static final int DECODE_RESULT_FAILED = -1;
    /** True: the plain-Java codec needs no library to load. */
    public static boolean sInitialized = true;

    private OutputStream out;

    public int getQuality() {
        return 0;
    }

    /** Opens path for the frames that encode writes; false when it can't be written. */
    public boolean prepare(String path, int sampleRate, int channels, int bits, int quality) {
        try {
            out = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    /** Writes the first length bytes of frame; the last frame closes the file. */
    public int encode(byte[] frame, int length, boolean isLast) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(frame, 0, length);
            if (isLast) {
                out.close();
                out = null;
            }
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    public void nativeDelete() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    /** Copies the recorded file at src to the PCM file at dst; DECODE_RESULT_FAILED on failure. */
    public int decode(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream pcm = new FileOutputStream(dst)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                pcm.write(buffer, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return DECODE_RESULT_FAILED;
        }
    }
}
