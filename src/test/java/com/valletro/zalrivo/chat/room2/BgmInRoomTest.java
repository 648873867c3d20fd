/*
 * Plays a device song as room background music, end to end, with the room entered as host. The
 * media store is answered by a provider that returns two songs. Robolectric only records started
 * activities, so the test builds BgmListActivity and BgmSelectActivity itself from the recorded
 * intents and passes the selector's result back by hand. After a song is picked and tapped, the
 * test checks RoomBgmManager's state, the list's play markers, and that RtcSdkManager's mixing
 * position advances with looper time.
 */
package com.valletro.zalrivo.chat.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.bgm.BgmSelectActivity;
import com.valletro.zalrivo.common.imagepicker.AphImagePickerTest;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmManager;
import com.zalrivo.model.pb.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

/** Background music in a room: a song of the device picked into the room's list plays through the room's RTC mixing, and the list shows it playing. */
@RunWith(RobolectricTestRunner.class)
public class BgmInRoomTest {

    /**
     * Closes the room entered last, so the next test starts without an open room.
     */
    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    @Test
    public void aSongPickedFromTheDevicePlaysAndTheListShowsIt() throws Exception {
        BackendStandIn.getInstance().reset();
        Application app = ApplicationProvider.getApplicationContext();
        // the device's songs, as its media store answers them
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AphImagePickerTest.Media() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                MatrixCursor songs = new MatrixCursor(projection);
                songs.addRow(new Object[]{1L, "rain", "Ana", 180_000L});
                songs.addRow(new Object[]{2L, "sea", "Bo", 200_000L});
                return songs;
            }
        });
        // Clears the RoomBgmManager singleton's list, so the picked song is the list's only entry.
        RoomBgmManager.getInstance().updateBgmList(null); // the list an earlier test left goes, as on a new install
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_8MIC, 42L);

        room.fragment.getView().findViewById(R.id.rbv_left).performClick();
        // The left button's recorded intent is used to build the list activity.
        ActivityController<BgmListActivity> list = Robolectric.buildActivity(BgmListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        list.get().findViewById(R.id.iv_play_add).performClick();
        // The add button starts the selector for a result, and Robolectric records it here rather
        // than launching it.
        ShadowActivity.IntentForResult pick = shadowOf(list.get()).getNextStartedActivityForResult();
        BgmSelectActivity select = Robolectric.buildActivity(BgmSelectActivity.class, pick.intent).setup().get();
        RecyclerView offered = select.findViewById(R.id.rcv_bgm);
        EnteredRoom.idle();
        // Both rows from the provider are offered.
        assertEquals(2, offered.getAdapter().getItemCount());
        // The second row is "sea", which the later name check expects.
        offered.getChildAt(1).performClick();
        select.findViewById(R.id.tv_confirm).performClick();
        // Hands the selector's result code and intent to the list activity as the system would.
        // Without this the list would stay empty.
        shadowOf(list.get()).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        RecyclerView picked = list.get().findViewById(R.id.rcv);
        EnteredRoom.idle();
        // Only the one confirmed song is in the room's list.
        assertEquals(1, picked.getAdapter().getItemCount());
        // Tapping the list row starts playback through RoomBgmManager.
        picked.getChildAt(0).performClick();
        EnteredRoom.idle();
        assertTrue(RoomBgmManager.getInstance().isPlaying());
        assertEquals("sea", RoomBgmManager.getInstance().getCurrentBgm().getName());
        // While playing, the row's selection marker is visible, and the control bar's second child
        // shows the stop icon.
        assertEquals(View.VISIBLE, picked.getChildAt(0).findViewById(R.id.v_select).getVisibility());
        ImageView play = (ImageView) ((ViewGroup) list.get().findViewById(R.id.ll_control)).getChildAt(1);
        assertEquals(R.drawable.icon_bgmlist_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        // the room's RTC mixing plays it on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time move the RTC mixing position to at least 3000 ms, which
        // shows the song keeps playing.
        assertTrue(RtcSdkManager.INSTANCE.getRoomBgmPosition() >= 3000);
        // Takes the list activity through the rest of its lifecycle, because the test built it
        // outside the room.
        list.pause().stop().destroy();
    }
}
