/*
 * Opens MainActivity on the rooms tab through the "index" extra and creates or closes rooms
 * through EnteredRoom. It checks the own-room avatar, the room list, its refresh and the rank
 * shortcut. Started activities are only recorded by Robolectric, so the tests read them from the
 * application's shadow, often via started(), and build the room screen by hand when it is under
 * test. Waiting alternates main-looper idling with short real sleeps. The teardown clears the
 * user, removes the float view and drains the looper so nothing posted here runs in a later test.
 */
package com.valletro.zalrivo.ui.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.RoomActivity;
import com.valletro.zalrivo.chat.room2.fragment.NewMicRoomFragment;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.ui.LiveResults;
import com.valletro.zalrivo.ui.MainActivity;
import com.valletro.zalrivo.ui.room.RoomListAdapter;
import com.valletro.zalrivo.webview.RankActivity;
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Rooms tab: a user who has created a room gets the own room's avatar, which enters that room; a room closed since the tab loaded says so. */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
        // roomsLeftWithBackLetTheNextTappedRoomOpen leaves rooms to the float window, so the
        // shared FloatRoomController's view is removed after every test.
        FloatRoomController.getInstance().removeFloatView();
        // Delivered now: a post the next test's looper never runs would hold back every later one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownRoomAvatarEntersTheOwnRoom() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // create returns the new room's id, which is later compared with the "roomId" extra of the
        // intent the avatar starts.
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 5150L);
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", "room");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View ownRoom = activity.findViewById(R.id.ivHead);
        // idleFor(100 ms) also advances the looper clock, so delayed posts run. 300 rounds give up
        // to 30 seconds of looper time. The loop ends once the avatar has become clickable.
        for (int i = 0; i < 300 && !ownRoom.isClickable(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(ownRoom.isClickable());

        ownRoom.performClick();
        // The click's navigation may be posted, so the looper is drained before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.valletro.zalrivo.chat.room2.RoomActivity", started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail against the created room's id.
        assertEquals(roomId, started.getLongExtra("roomId", 0));
    }

    /** Paged list: the rooms tab lists the rooms the server holds, and a tapped room is entered. */
    @Test
    public void roomListShowsTheRoomsAndATappedRoomIsEntered() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The microphone permission is granted before any room is tapped, so the room screen
        // starts with it already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BackendStandIn.getInstance().reset();
        long roomId = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 5160L);
        MainActivity activity = openRoomsTab();
        RecyclerView rooms = activity.findViewById(R.id.rvRooms);
        // The loop waits for the first laid-out row. The count check only asks for at least one
        // item, while the roomId check below ties row 0 to the created room.
        for (int i = 0; i < 300 && rooms.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(rooms.getAdapter().getItemCount() >= 1);

        rooms.getChildAt(0).performClick();
        // started() polls because the room may be started only after further posted work.
        Intent started = started(app);
        assertEquals("com.valletro.zalrivo.chat.room2.RoomActivity", started.getComponent().getClassName());
        assertEquals(roomId, started.getLongExtra("roomId", 0));
    }

    /** A tab whose first load was empty asks the server again on its next refresh (each minute): a room created since shows. */
    @Test
    public void anEmptyRoomsTabShowsARoomCreatedSinceOnItsNextRefresh() throws Exception {
        BackendStandIn.getInstance().reset();
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("index", "room")).setup();
        RecyclerView rooms = tab.get().findViewById(R.id.rvRooms);
        // A non-null current list means the first page load has completed, even when it is empty.
        // The next line then checks for zero items.
        LiveResults.waitUntil(() -> ((RoomListAdapter) rooms.getAdapter()).getCurrentList() != null);
        assertEquals(0, rooms.getAdapter().getItemCount());

        // The room is created only after the empty first load, so only a later refresh can bring
        // it into the list.
        EnteredRoom.send("zalrivo.room.createroom", Room.CreateRoomReq.newBuilder().setName("first room").setTypeId(1).setUid(5180L).build());
        // Advancing the looper clock by 60 seconds reaches the once-a-minute refresh the test's
        // doc describes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        LiveResults.waitUntil(() -> rooms.getChildCount() == 1);
        assertEquals(1, rooms.getChildCount());
        // The tab is taken through pause, stop and destroy, so its activity ends inside this test.
        tab.pause().stop().destroy();
    }

    /** Moving between rooms: a room left with back (to the float window) lets the next room tapped in the tab open. */
    @Test
    public void roomsLeftWithBackLetTheNextTappedRoomOpen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStandIn.getInstance().reset();
        EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 5170L);
        EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 5160L);
        RecyclerView rooms = openRoomsTab().findViewById(R.id.rvRooms);
        // Two rooms exist after the reset, so the wait is for exactly two rows.
        LiveResults.waitUntil(() -> rooms.getChildCount() == 2);
        // Rows are tapped in the order 0, 1, 0 (i % 2). Each room is therefore entered after a
        // different one was left, and the first room is entered a second time.
        for (int i = 0; i < 3; i++) {
            rooms.getChildAt(i % 2).performClick();
            // open builds the room screen from the started intent and exposes both its activity
            // and its fragment.
            EnteredRoom room = EnteredRoom.open(started(app));
            assertTrue(room.fragment instanceof NewMicRoomFragment);
            // without the overlay permission back asks for it and the room stays
            room.activity.onBackPressed();
            assertFalse(room.activity.isFinishing());
            // The overlay permission is granted only for the second back, which then finishes the
            // room. It is revoked again on the next line so every round starts without it.
            ShadowSettings.setCanDrawOverlays(true);
            room.activity.onBackPressed();
            assertTrue(room.activity.isFinishing());
            ShadowSettings.setCanDrawOverlays(false);
            EnteredRoom.closeLast();
        }
    }

    /** A room closed since the tab loaded: tapped, its screen says the room is not found and closes; the other room opens. */
    @Test
    public void aRoomClosedSinceTheTabLoadedSaysSoAndTheOtherOpens() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStandIn.getInstance().reset();
        // The first room's id is kept so that its owner, uid 5170, can destroy it below.
        long closed = EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 5170L);
        EnteredRoom.create(Constant.RoomPlayType.ROOM_TYPE_8MIC, 5160L);
        RecyclerView rooms = openRoomsTab().findViewById(R.id.rvRooms);
        LiveResults.waitUntil(() -> rooms.getChildCount() == 2);
        // its owner's phone closes the first room
        EnteredRoom.send("zalrivo.room.destroyroom", Room.DestroyRoomReq.newBuilder().setRoomId(closed).setUid(5170L).build());

        // Row 0 is tapped as the closed room and row 1 later as the open one, so the test expects
        // rows in creation order.
        rooms.getChildAt(0).performClick();
        ActivityController<RoomActivity> screen = Robolectric.buildActivity(RoomActivity.class, started(app)).setup();
        // The screen is built from the recorded intent. The wait ends when it finishes after
        // learning the room is gone.
        LiveResults.waitUntil(() -> screen.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        // The toast's text is read from its view's message TextView and compared with
        // room_not_found from the chat module's resources.
        assertEquals(app.getString(com.valletro.zalrivo.chat.R.string.room_not_found), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.valletro.zalrivo.common.R.id.message)).getText().toString());
        // The finished screen is destroyed before the second room is entered.
        screen.destroy();

        rooms.getChildAt(1).performClick();
        assertTrue(EnteredRoom.open(started(app)).fragment instanceof NewMicRoomFragment);
        EnteredRoom.closeLast();
    }

    /** The screen the program started last, once started. */
    private static Intent started(Application app) throws InterruptedException {
        Intent started = null;
        // Up to 300 rounds of idle plus a 10 ms sleep. The method returns null if no activity was
        // started in that time.
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // getNextStartedActivity removes the intent it returns, so each call yields a later
            // start or null.
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /** Rank shortcut: the rooms tab's rank view opens the rank lists on the contribution list. */
    @Test
    public void rankShortcutOpensTheRankLists() {
        MainActivity activity = openRoomsTab();
        activity.findViewById(R.id.rvRank).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from rank type 0.
        assertEquals(0, started.getIntExtra("rank_type", -1));
    }

    static MainActivity openRoomsTab() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("index", "room");
        // setup() takes a new activity through create, start and resume, so each call gives a
        // fresh, visible rooms tab.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
