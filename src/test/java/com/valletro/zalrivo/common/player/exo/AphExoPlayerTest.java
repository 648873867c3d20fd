/*
 * Builds a one-minute mono 16-bit 8 kHz PCM WAV in a temporary folder and plays it through
 * AphExoPlayer. Each status callback is recorded as a string, and a regular expression then checks
 * their order, allowing playing to repeat and completion to arrive early.
 */
package com.valletro.zalrivo.common.player.exo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xiaomi.gamecenter.sdk.IAphPlayer;
import com.xiaomi.gamecenter.sdk.PlayStatusListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A voice file plays through ExoPlayer and the screen's status listener hears it load and play. */
@RunWith(RobolectricTestRunner.class)
public class AphExoPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVoiceFileLoadsAndPlays() throws Exception {
        File voice = folder.newFile("voice.wav");
        // 8000 samples a second for 60 seconds gives 480000 samples; at 2 bytes each, the data
        // takes 960000 bytes after the 44-byte header.
        int samples = 8000 * 60;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Standard RIFF header: the chunk size is 36 plus the data size, then a 16-byte fmt chunk
        // with PCM format 1, one channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2 and
        // 16 bits, then the data chunk size. The samples stay zero, which is silence.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(wav.array());
        }
        List<String> states = new ArrayList<>();
        AphExoPlayer player = new AphExoPlayer();
        // Assigned straight to the field the player reports its status through.
        player.mPlayStatusListener = new PlayStatusListener() {
            public void onPreparing(IAphPlayer p) { states.add("preparing"); }
            // The duration reported here should be 60000 ms, the file's 480000 samples at 8000 Hz.
            public void onPrepared(IAphPlayer p) { states.add("prepared " + p.getDuration()); }
            public void onPlaying(IAphPlayer p) { states.add("playing"); }
            public void onPause(IAphPlayer p, boolean playWhenReady) { states.add("pause"); }
            public void onProgress(IAphPlayer p, long position, long duration) { }
            public void onComplete(IAphPlayer p) { states.add("complete"); }
            public void onError(IAphPlayer p, Throwable throwable) { states.add("error " + throwable); }
        };

        player.play(voice.getPath());
        // Runs up to 2000 rounds, moving the main looper 10 ms and sleeping 5 ms so ExoPlayer's
        // own threads make progress, until playing has been reported.
        for (int i = 0; i < 2000 && !states.contains("playing"); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Robolectric's audio track plays what it is written at once, so the file may already have ended by the
        // time the main looper reports playing; under load ExoPlayer may buffer again and report playing once more
        assertTrue(states.toString(),
                states.toString().matches("\\[preparing, prepared 60000, playing(, playing)*(, complete)?]"));
        player.release();
    }
}
