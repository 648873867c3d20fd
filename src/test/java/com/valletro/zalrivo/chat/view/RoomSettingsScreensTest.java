/*
 * Drives the room settings activity and the notice and type activities under Robolectric. Rows on
 * the settings screen are clicked, and the intents they start are read back from the shadow
 * activity. Notice and type saves are checked by waiting for the screen to finish and then
 * fetching the room again through RoomModel.
 */
package com.valletro.zalrivo.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.utils.RoomType;
import com.zalrivo.model.pb.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The room settings screen and the notice and type screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsScreensTest {

    /**
     * RoomType keeps its type list in static state, so clearing it after each test keeps one
     * test's list from leaking into the next.
     */
    @After
    public void forgetTypes() {
        RoomType.setTypeList(null);
    }

    /**
     * Polls the condition up to 300 times, draining the main looper and sleeping 10 ms each round,
     * for about 3 seconds at most; on timeout it returns quietly and leaves the caller's assertion
     * to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits for RoomModel's LiveData to hold a value; if none arrives in time, getValue() is still
     * null and the getRoom() call below throws a NullPointerException.
     */
    private static Room.RoomInfo room(long roomId) throws InterruptedException {
        LiveData<Room.GetRoomRsp> room = new RoomModel().getRoom(roomId);
        await(() -> room.getValue() != null);
        return room.getValue().getRoom();
    }

    @Test
    public void settingsRowsOpenTheNoticeAndTypeScreensForTheRoom() {
        // With type 3 named Chat, the label shows the name for the room's type id rather than the
        // room name den.
        RoomType.setTypeList(Arrays.asList(Room.TypeItem.newBuilder().setId(3).setName("Chat").build()));
        Room.RoomInfo info = Room.RoomInfo.newBuilder().setRoomId(7L).setName("den").setType(3)
                .setAnnouncement("hello").build();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RoomSettingsView.class)
                .putExtra("roomInfo", info).putExtra("uid", 42L);
        RoomSettingsView activity = Robolectric.buildActivity(RoomSettingsView.class, intent).setup().get();
        assertEquals("Chat", ((TextView) activity.findViewById(R.id.room_name_tv)).getText().toString());

        activity.findViewById(R.id.room_notice_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // right after that click, and the second read gets the type screen rather than the notice
        // screen again.
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("hello", notice.getStringExtra("roomNotice"));

        activity.findViewById(R.id.room_type_layout).performClick();
        Intent type = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomTypeActivity.class.getName(), type.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the real type id 3.
        assertEquals(3, type.getIntExtra("roomType", -1));
    }

    @Test
    public void aTypeNameNotKnownAtOpenShowsOnceTheTypesArrive() throws InterruptedException {
        // With no type list, the screen cannot name type 5 when it opens; the wait lets the main
        // looper run until the label is shown, and the expected name, social, is not supplied by
        // this test.
        RoomType.setTypeList(null);
        Room.RoomInfo info = Room.RoomInfo.newBuilder().setRoomId(7L).setName("den").setType(5).build();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RoomSettingsView.class)
                .putExtra("roomInfo", info).putExtra("uid", 42L);
        RoomSettingsView activity = Robolectric.buildActivity(RoomSettingsView.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.room_name_tv);
        await(name::isShown);
        assertEquals("social", name.getText().toString());
    }

    @Test
    public void aSavedNoticeIsKeptForTheRoomAndTheScreenCloses() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RoomNoticeActivity.class)
                .putExtra("roomId", 7L).putExtra("uid", 42L).putExtra("roomNotice", "");
        RoomNoticeActivity activity = Robolectric.buildActivity(RoomNoticeActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.room_notice_et)).setText("welcome");
        activity.findViewById(R.id.room_notice_save_btn).performClick();
        // Finishing is the sign that the save went through; if it never happens within the wait,
        // the assertion that follows fails.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The announcement is read back by a fresh fetch of room 7, so this checks what was stored
        // rather than what the screen holds.
        assertEquals("welcome", room(7L).getAnnouncement());
    }

    @Test
    public void updatingBeforeATypeIsPickedKeepsTheScreenOpen() {
        RoomType.setTypeList(Arrays.asList(Room.TypeItem.newBuilder().setId(3).setName("Chat").build()));
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent that its own start helper records on the opener, so
        // its extras are exactly the ones start() puts in.
        RoomTypeActivity.start(opener, 9L, "den", 3, 42L, 10000);
        RoomTypeActivity activity = Robolectric.buildActivity(RoomTypeActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        // No type has been picked in the list, so pressing update must leave the screen open.
        activity.findViewById(R.id.update_room_btn).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedTypeIsSavedAndReturned() throws InterruptedException {
        RoomType.setTypeList(Arrays.asList(Room.TypeItem.newBuilder().setId(3).setName("Chat").build(),
                Room.TypeItem.newBuilder().setId(5).setName("Music").build()));
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        RoomTypeActivity.start(opener, 9L, "den", 3, 42L, 10000);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        RoomTypeActivity activity = Robolectric.buildActivity(RoomTypeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.room_type_list);
        // populateItems makes the ListView create its item views, without which getChildAt(1)
        // would find nothing; index 1 is the second type, Music with id 5.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.update_room_item_btn).performClick();
        activity.findViewById(R.id.update_room_btn).performClick();
        await(activity::isFinishing);
        // The result code and roomType 5 are what the opener receives; the fetches below confirm
        // that room 9 now has type 5 and kept its name den.
        assertEquals(RoomTypeActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("roomType", -1));
        assertEquals(5, room(9L).getType());
        assertEquals("den", room(9L).getName());
    }
}
