package com.valletro.zalrivo.common.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The voice player: a paused voice goes on where it stopped, and both listener names are told. */
@RunWith(RobolectricTestRunner.class)
public class AphPlayerTest {

    @Test
    public void aPausedVoicePlaysOnFromWhereItStopped() {
        String voice = "http://127.0.0.1/voice/1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> events = new ArrayList<>();
        AphPlayer player = new AphPlayer();
        player.listener = new AphPlayer.PlayerListener() {
            @Override
            public void onPlayerStart(AphPlayer p, String source) {
                events.add("start " + p.getCurrentPosition());
            }

            @Override
            public void onPlayerPause(AphPlayer p, String source) {
                events.add("pause");
            }

            @Override
            public void onCompletion(AphPlayer p, String source) {
                events.add("end " + source);
            }
        };

        player.play(voice);
        shadowOf(getMainLooper()).idle();
        assertTrue(player.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        player.pause();
        player.play(voice);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(Arrays.asList("start 0", "pause", "start 1000", "end " + voice), events);
    }
}
