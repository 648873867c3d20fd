/*
 * Plays voice clips through AudioTracker and watches what its listener reports and what it does
 * with audio focus. tracker builds a tracker at the medium sample rate with a second path under
 * the temporary folder. It records each callback into events in order, stores any error and sets
 * the clip as the data source. awaitEvent polls until a named event shows up. A clip of ten
 * zero-filled frames must report started first and then completed, with no error, while a missing
 * file must report a decode failure and abandon the same focus request it made.
 */
package com.xiaomi.channel.common.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

/** Voice clip playback: a recorded clip plays to its end; a missing clip is reported as not decodable and gives the audio focus back. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    private AudioException error;

    /**
     * Each call creates a new tracker, but every tracker writes to this test's one events list and
     * error field.
     */
    private AudioTracker tracker(File clip) {
        AudioTracker tracker = new AudioTracker(SampleRate.MEDIUM, new File(folder.getRoot(), "play.pcm").getPath());
        tracker.setOnAudioTrackerListener(new AudioTracker.OnAudioTrackerListener() {
            @Override
            public void onTrackerBuffering() {
            }

            @Override
            public void onTrackerError(AudioException throwable) {
                error = throwable;
                events.add("error");
            }

            @Override
            public void onTrackerStarted(String filePath, boolean isResume) {
                events.add("started");
            }

            @Override
            public void onTrackerStopped(String filePath, boolean isPause, boolean isComplete, boolean isFocusLoss) {
                // Stop callbacks split on isComplete, so a clip that played out records
                // "completed" and any other stop records "stopped".
                events.add(isComplete ? "completed" : "stopped");
            }
        });
        tracker.setDataSource(clip.getPath());
        return tracker;
    }

    private void awaitEvent(String last) throws InterruptedException {
        // Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so
        // callbacks posted to it run. On timeout it returns without failing and leaves that to the
        // asserts.
        for (int i = 0; i < 250 && !events.contains(last); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recordedClipPlaysToItsEnd() throws Exception {
        File clip = folder.newFile("clip.voice");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Ten whole frames of silence give a length that is an exact multiple of the frame
            // size and short enough to play out quickly.
            out.write(new byte[SampleRate.MEDIUM.getFrameSize() * 10]);
        }
        tracker(clip).start();
        awaitEvent("completed");
        assertNull(error);
        assertEquals("started", events.get(0));
        assertTrue(events.contains("completed"));
    }

    @Test
    public void missingClipIsNotDecodable() throws Exception {
        tracker(new File(folder.getRoot(), "gone.voice")).start();
        awaitEvent("error");
        assertEquals(AudioTracker.ERROR_CODE_DECODE_FAILED, error.getErrorCode());
    }

    @Test
    public void missingClipGivesTheAudioFocusBack() throws Exception {
        tracker(new File(folder.getRoot(), "gone.voice")).start();
        ShadowAudioManager audio = shadowOf(AudioUtils.getAudioManager());
        // Waits until the last abandoned request is the very object that was last requested. The
        // loop compares references, as assertSame does.
        for (int i = 0; i < 250 && audio.getLastAbandonedAudioFocusRequest() != audio.getLastAudioFocusRequest().audioFocusRequest; i++) {
            Thread.sleep(20);
        }
        assertSame(audio.getLastAudioFocusRequest().audioFocusRequest, audio.getLastAbandonedAudioFocusRequest());
    }
}
