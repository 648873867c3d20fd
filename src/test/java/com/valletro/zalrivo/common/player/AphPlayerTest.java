/*
 * Writes a 16-byte file at the cache path that DownloadManager derives for a voice address, and
 * gives ShadowMediaPlayer media info only for that file's path. It then checks that an AphPlayer
 * with its cache on starts without error and reports the address, not the file, as the source it
 * played.
 */
package com.valletro.zalrivo.common.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valletro.zalrivo.common.utils.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A voice card's audio with the player's cache on: an address already in the voice cache plays from
 * the cached file (the address itself is never opened).
 */
@RunWith(RobolectricTestRunner.class)
public class AphPlayerTest {

    @Test
    public void cachedAddressPlaysFromItsFile() throws Exception {
        String url = "http://127.0.0.1/voice/card.mp3";
        // The file must sit exactly at the path getCacheFilePath returns for this address, with
        // parent folders made first, or the player cannot find it in the cache.
        File cached = new File(DownloadManager.getCacheFilePath(url));
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[16]);
        }
        // MediaInfo(3000, 0) is a 3000 ms clip with no preparation delay, so it prepares as soon
        // as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> events = new ArrayList<>();
        AphPlayer player = new AphPlayer();
        player.setCacheEnabled(true);
        player.listener = new AphPlayer.PlayerListener() {
            @Override
            public void onPlayStart(AphPlayer p, String source) {
                events.add("start " + source);
            }

            @Override
            public void onError(AphPlayer p, Throwable throwable) {
                events.add("error " + throwable);
            }
        };

        player.play(url);
        shadowOf(Looper.getMainLooper()).idle();

        // The listener gets the address even though the cached file plays; any error entry would
        // break this list equality.
        assertEquals(List.of("start " + url), events);
        player.release();
    }
}
