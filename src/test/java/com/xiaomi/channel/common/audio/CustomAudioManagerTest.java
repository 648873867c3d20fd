/*
 * Plays one short PCM file and then a missing path through CustomAudioManager and checks the exact
 * calls its AudioPlayListener gets. manager wraps a listener that writes each call, with its URL
 * and finish flag, into events. waitForEnd polls until an end arrives. A readable file gives a
 * begin, then an end with finish true, while a missing one gives only an end with finish false and
 * no begin.
 */
package com.xiaomi.channel.common.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.AudioPlayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A voice clip (the home feed's voice intro, a recorded skill voice) plays through the audio
 * manager: the listener hears its begin and its end, and a clip that can't be read ends unplayed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAudioManagerTest {
    private final List<String> events = new ArrayList<>();

    private CustomAudioManager manager(Context context) {
        return new CustomAudioManager(context, new AudioPlayListener() {
            @Override
            public void onPlayBegin(String url) {
                events.add("begin " + url);
            }

            @Override
            public void onPlayEnd(String url, boolean finish) {
                events.add("end " + url + " " + finish);
            }
        });
    }

    private void waitForEnd() throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, idling the main looper each round, and stops at the
        // first "end" entry.
        for (int i = 0; i < 250 && events.stream().noneMatch(e -> e.startsWith("end")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void clipPlaysToItsEndAndAMissingOneEndsUnplayed() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File clip = new File(context.getCacheDir(), "intro.pcm");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file holds only zero bytes, so the check is about which calls are made, not
            // about the sound.
            out.write(new byte[6400]);
        }
        CustomAudioManager manager = manager(context);

        manager.playVoiceWithUrl(clip.getPath());
        waitForEnd();
        assertEquals(List.of("begin " + clip.getPath(), "end " + clip.getPath() + " true"), events);

        // Clearing the list lets the second play's calls be checked on their own.
        events.clear();
        String missing = new File(context.getCacheDir(), "none.pcm").getPath();
        manager.playVoiceWithUrl(missing);
        waitForEnd();
        assertEquals(List.of("end " + missing + " false"), events);
    }
}
