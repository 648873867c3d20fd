/*
 * Runs RecordManager through a full WAV recording, fed by a PacedMicrophone that writes a 1 kHz
 * sine tone to both stereo channels. The format, sample rate, channel count and directory are set
 * before start. start only records a request for RecordService, so the test creates and starts the
 * service from that intent, waits for three FFT frames, then stops and destroys it and waits for
 * the file. The test then checks the spectrum peak, the WAV header and the first samples.
 */
package com.valletro.zalrivo.common.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valletro.zalrivo.ui.LiveResults.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.recorder.core.RecordConfig;
import com.valletro.zalrivo.common.recorder.core.RecordService;
import com.xiaomi.gamecenter.sdk.RecordFftDataListener;
import com.xiaomi.gamecenter.sdk.RecordResultListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The voice-match recorder as VoiceRecorderActivity drives it: start runs the record service, the
 * microphone's tone reaches the FFT listener while it records, and stopping the service hands a
 * stereo 16 kHz WAV holding what was read to the result listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {
    /**
     * Filled on the recording thread while the test thread reads it, so a list that allows reads
     * during writes is used.
     */
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private File result;

    @Test
    public void recordsTheMicrophoneIntoAWavFile() throws Exception {
        PacedMicrophone.on(new PacedMicrophone.Sound() {
            // The sample index is kept across reads so the tone continues where the last read
            // stopped.
            private int sample;

            @Override
            public void fill(byte[] data, int offset, int size) {
                // Each 4-byte frame holds one 16-bit little-endian sample copied to left and
                // right, and a partial frame at the end is skipped. Sample n is
                // 8000·sin(2π·1000·n/16000), so the tone repeats every 16 samples.
                for (int i = offset; i + 3 < offset + size; i += 4, sample++) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 1000 * sample / 16000.0));
                    data[i] = data[i + 2] = (byte) value;
                    data[i + 1] = data[i + 3] = (byte) (value >> 8);
                }
            }
        });
        Application app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getFilesDir(), "voices_match");
        RecordManager manager = RecordManager.getInstance();
        manager.init(app, false);
        assertTrue(RecordManager.changeFormat(RecordConfig.RecordFormat.WAV));
        // The middle rate, which the header check below shows to be 16000 Hz.
        RecordManager.getRecordConfig().setSampleRate(RecordConfig.SampleRate.middle.getRate());
        RecordManager.getRecordConfig().setChannelCount(2);
        RecordManager.changeRecordDir(dir.getPath());
        manager.setRecordResultListener((RecordResultListener) file -> result = file);
        manager.setRecordFftDataListener((RecordFftDataListener) frames::add);

        manager.start();
        // Robolectric only records the service start, so the service is built and its command is
        // run here by hand.
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<RecordService> service =
                Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
        waitUntil(() -> frames.size() >= 3);
        manager.stopService();
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The result file is awaited only after the service is destroyed.
        service.destroy();
        waitUntil(() -> result != null);

        assertNotNull(result);
        assertEquals(dir, result.getParentFile());
        // a 1 kHz tone at 16 kHz in a 512-point FFT peaks in bin 32
        byte[] spectrum = frames.get(0);
        // 256 values, half the 512 points of the FFT.
        assertEquals(256, spectrum.length);
        for (int i = 0; i < spectrum.length; i++) {
            assertTrue(i == 32 ? spectrum[i] > 20 : spectrum[i] < spectrum[32]);
        }
        byte[] wav = Files.readAllBytes(result.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4));
        assertEquals("WAVE", new String(wav, 8, 4));
        // Offsets 22, 24 and 40 of the 44-byte header hold the channel count, the sample rate and
        // the data size, and the data size must equal everything after the header.
        assertEquals(2, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(wav.length - 44, header.getInt(40));
        // At least 6144 bytes: three blocks of 512 four-byte stereo frames, one for each of the
        // three FFT frames awaited.
        assertTrue(wav.length - 44 >= 3 * 512 * 4);
        // Offset 48 is the second frame's left sample, n = 1, which is 8000·sin(2π·1000/16000) =
        // 8000·sin(2π/16). The file therefore starts at the tone's first sample, with nothing
        // dropped before it.
        assertEquals((short) (8000 * Math.sin(2 * Math.PI / 16)), header.getShort(44 + 4));
    }
}
