/*
 * Exercises RoomBgmManager while an RTC channel is joined on RtcSdkManager. The tests build lists
 * of RoomBgmItem, play by path, step with next and prev, reorder, switch modes and check what
 * remains after the channel is left. getInstance gives the shared manager, and a newly constructed
 * RoomBgmManager reads back what was kept, which requires ConfigUtil.application to be set first.
 * ShadowLooper advances main-looper time so playback moves forward and songs end.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The host's background music: a list played through the room's RTC link (a pause keeps its place; a song that ends gives way to the next), kept across screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomBgmManagerTest {

    /**
     * Every song built here lasts 180000 ms and plays from a file URI named after it, so songs
     * with the same name share a path.
     */
    private static RoomBgmItem song(String name) {
        return new RoomBgmItem(name, "singer", 180_000L, Uri.parse("file:///music/" + name + ".mp3"));
    }

    @Test
    public void listPlaysInOrderWrapsAroundAndStopsWhenTheRoomIsLeft() {
        Application app = ApplicationProvider.getApplicationContext();
        ConfigUtil.application = app; // set at start by the MiLink controller's init
        RtcSdkManager.INSTANCE.joinChannel("1001", 7L);
        RoomBgmManager manager = RoomBgmManager.getInstance();
        RoomBgmItem a = song("a");
        RoomBgmItem b = song("b");
        RoomBgmItem c = song("c");
        manager.updateBgmList(Arrays.asList(a, b, c));

        // play takes the path string rather than the item; the manager matches it against the
        // list, here to b.
        manager.play(b.getPlayPath().toString());
        assertTrue(manager.isPlaying());
        assertEquals(b, manager.getCurrentBgm());
        // Trace over [a, b, c]: from b, next gives c, the next call wraps around to a, and prev
        // from a wraps back to c.
        manager.next();
        assertEquals(c, manager.getCurrentBgm());
        manager.next();
        assertEquals(a, manager.getCurrentBgm());
        manager.prev();
        assertEquals(c, manager.getCurrentBgm());

        // moveTop takes c out of [a, b, c] and puts it first, giving [c, a, b].
        manager.moveTop(c);
        assertEquals(Arrays.asList(c, a, b), manager.getBgmList());
        manager.setMode(RoomBgmMode.REPEAT);

        // Leaving the channel stops playback and clears the current song, while the list and mode
        // set above can still be read by a new instance.
        RtcSdkManager.INSTANCE.leaveChannel();
        assertFalse(manager.isPlaying());
        assertNull(manager.getCurrentBgm());
        // the list and the mode are kept for the next room
        assertEquals(RoomBgmMode.REPEAT, new RoomBgmManager().getMode());
        assertEquals(Arrays.asList(c, a, b), new RoomBgmManager().getBgmList());
    }

    @Test
    public void theVolumeSetIsKeptForTheNextRoom() {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        RoomBgmManager.getInstance().setVolume(80);
        assertEquals(80, new RoomBgmManager().getVolume());
    }

    @Test
    public void aPauseKeepsTheSongsPlaceAndASongThatEndsGivesWayToTheNext() {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        RtcSdkManager.INSTANCE.joinChannel("1003", 9L);
        RoomBgmManager manager = RoomBgmManager.getInstance();
        RoomBgmItem a = new RoomBgmItem("a", "singer", 5_000L, Uri.parse("file:///music/a.mp3"));
        RoomBgmItem b = song("b");
        manager.updateBgmList(Arrays.asList(a, b));
        manager.setMode(RoomBgmMode.LOOP);
        manager.play(a.getPlayPath().toString());

        // Song a lasts 5000 ms: it is paused after 2 s, and ten more seconds of idle time leave
        // the position at 2000.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        manager.pause();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(a, manager.getCurrentBgm());
        assertEquals(2_000, RtcSdkManager.INSTANCE.getRoomBgmPosition());

        // Playing a again resumes from 2000 ms, so its 5000 ms end comes 3 s into the next 4 s,
        // and in LOOP mode b then becomes the current song and keeps playing.
        manager.play(a.getPlayPath().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(b, manager.getCurrentBgm());
        assertTrue(manager.isPlaying());
        RtcSdkManager.INSTANCE.leaveChannel();
    }

    @Test
    public void aSelectionWithoutThePlayingSongStopsIt() {
        ConfigUtil.application = ApplicationProvider.getApplicationContext();
        RtcSdkManager.INSTANCE.joinChannel("1002", 8L);
        RoomBgmManager manager = RoomBgmManager.getInstance();
        RoomBgmItem a = song("a");
        manager.updateBgmList(Arrays.asList(a, song("b")));
        manager.play(a.getPlayPath().toString());

        // The new list has a song b with the same path as before but no a, so the song that was
        // playing is dropped and playback stops.
        manager.updateBgmList(Arrays.asList(song("b")));

        assertFalse(manager.isPlaying());
        assertNull(manager.getCurrentBgm());
    }
}
