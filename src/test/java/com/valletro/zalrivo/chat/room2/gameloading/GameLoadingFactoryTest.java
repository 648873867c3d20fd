/*
 * Checks, under Robolectric, that the loading host built for an 8-mic room starts with its dialog
 * showing and reports success with a room-mode response through its callback, while FM and social
 * rooms get a host whose dialog is not showing.
 */
package com.valletro.zalrivo.chat.room2.gameloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.xiaomi.gamecenter.sdk.RoomDialogHost;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.RoomMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Entering a room: only an 8-mic room waits for its mode info before the room shows. */
@RunWith(RobolectricTestRunner.class)
public class GameLoadingFactoryTest {

    @Test
    public void eightMicRoomLoadsItsModeInfoFirst() throws InterruptedException {
        // The activity is taken through its full setup so that showRoomDialog gets a live
        // FragmentActivity to work with.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomDialogHost loading = new GameLoadingFactory(Constant.RoomPlayType.ROOM_TYPE_8MIC).loading;
        assertTrue(loading.isDialogShowing());

        // A two-slot array is used because the lambda can only capture effectively final locals;
        // slot 0 stays null until the callback runs, and the loop below waits on that.
        Object[] result = new Object[2];
        loading.showRoomDialog(activity, 7L, 42L, (success, data) -> {
            result[0] = success;
            result[1] = data;
        });
        // The loop polls up to 300 times, draining the main looper and sleeping 10 ms each round,
        // so it waits about 3 seconds at most; if the callback never fires, result[0] stays null
        // and the next assertion fails.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, result[0]);
        assertTrue(result[1] instanceof RoomMode.GetRoomModeInfoRsp);
    }

    @Test
    public void otherRoomsShowAtOnce() {
        assertFalse(new GameLoadingFactory(Constant.RoomPlayType.ROOM_TYPE_FM).loading.isDialogShowing());
        assertFalse(new GameLoadingFactory(Constant.RoomPlayType.ROOM_TYPE_SOCIAL).loading.isDialogShowing());
    }
}
