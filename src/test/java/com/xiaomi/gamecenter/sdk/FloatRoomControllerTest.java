/*
 * Drives the shared FloatRoomController through showing a minimized room as a float ball, leaving
 * it, closing it over the update screen, and dragging and tapping it. showFloatRoom shows the ball
 * only when the overlay permission is granted and returns whether it did. isShowingRoom answers
 * for one room id. Leaving through notifyFloatExit, the close button or a tap hands the room to
 * the registered listeners and stops showing it. removeBall takes the view away and revokes the
 * permission after every test, so each test starts with no ball.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.upgrade.zalrivo.activity.UpdateActivity;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.valletro.zalrivo.chat.activity.FloatRoomView;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.zalrivo.model.pb.Room;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * A minimized room shows as the float ball only when the app may draw over other apps; leaving it
 * from the ball tells the screens that follow the room and takes the ball away.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatRoomControllerTest {

    @After
    public void removeBall() {
        FloatRoomController.getInstance().removeFloatView();
        ShadowSettings.setCanDrawOverlays(false);
    }

    @Test
    public void ballNeedsOverlayPermissionAndLeavingTellsListeners() {
        FloatRoomController controller = FloatRoomController.getInstance();
        Room.RoomInfo room = Room.RoomInfo.newBuilder().setRoomId(7L).setName("Night talk").build();

        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission the call returns false and the room does not count as showing.
        assertFalse(controller.showFloatRoom(7L, room, new ArrayList<>(), 0L, 0L));
        assertFalse(controller.isShowingRoom(7L));

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(controller.showFloatRoom(7L, room, new ArrayList<>(), 0L, 0L));
        assertTrue(controller.isShowingRoom(7L));
        // Only the shown room's id matches.
        assertFalse(controller.isShowingRoom(8L));

        List<Room.RoomInfo> heard = new ArrayList<>();
        // heard::add fits the listener, so every room passed to it is recorded in order.
        FloatRoomController.RoomInfoListener listener = heard::add;
        controller.addListener(listener);
        controller.notifyFloatExit();
        // The listener is removed right away so later calls do not feed this list.
        controller.removeListener(listener);
        assertEquals(List.of(room), heard);
        assertFalse(controller.isShowingRoom(7L));
    }

    @Test
    public void closingTheBallOverTheUpdateScreenLeavesTheRoom() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        KnightsSelfUpdateResult update = new KnightsSelfUpdateResult(new JSONObject(
                "{\"versionNumber\":\"2.0\",\"versionCode\":1000,\"downloadFile\":{\"downloadPath\":\"http://127.0.0.1/a.apk\"}}"));
        // An update result with a version and a download address is enough for UpdateActivity to
        // set itself up, so the ball is shown while that screen runs.
        Robolectric.buildActivity(UpdateActivity.class, new Intent(app, UpdateActivity.class).putExtra("update_result", update)).setup();
        FloatRoomController controller = FloatRoomController.getInstance();
        Room.RoomInfo room = Room.RoomInfo.newBuilder().setRoomId(7L).setName("Night talk").build();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(controller.showFloatRoom(7L, room, new ArrayList<>(), 0L, 0L));
        List<Room.RoomInfo> heard = new ArrayList<>();
        FloatRoomController.RoomInfoListener listener = heard::add;
        controller.addListener(listener);
        // Empties the queue of started services, so the next one read after the close is the one
        // the close started.
        while (shadowOf(app).getNextStartedService() != null) {
            // The services the start ran.
        }

        controller.floatView.findViewById(R.id.btnClose).performClick();
        controller.removeListener(listener);
        assertEquals(List.of(room), heard);
        // After the close, the next service start carries the stop-foreground action.
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", shadowOf(app).getNextStartedService().getAction());
        assertFalse(controller.isShowingRoom(7L));
    }

    @Test
    public void draggingTheBallMovesItAndTappingBesideTheAvatarReturnsToTheRoom() {
        Application app = ApplicationProvider.getApplicationContext();
        FloatRoomController controller = FloatRoomController.getInstance();
        Room.RoomInfo room = Room.RoomInfo.newBuilder().setRoomId(7L).setName("Night talk").build();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(controller.showFloatRoom(7L, room, new ArrayList<>(), 0L, 0L));
        // Lets the work the show posted to the main thread run before any touches are sent.
        shadowOf(Looper.getMainLooper()).idle();
        FloatRoomView ball = controller.floatView;

        // left of the avatar, on the ball's own background
        ball.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10f, 28f, 0));
        // The finger moves from (10, 28) to (60, 90).
        ball.dispatchTouchEvent(MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_MOVE, 60f, 90f, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0L, 20L, MotionEvent.ACTION_UP, 60f, 90f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: the final finger y of 90 minus the starting offset of 28 gives 62, and the
        // status bar height comes off as well to give the window's y.
        assertEquals(90 - 28 - StatusBarUtils.getStatus_height(), ((WindowManager.LayoutParams) ball.getLayoutParams()).y);
        // A drag is not a tap, so no screen opens and the room stays shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(controller.isShowingRoom(7L));

        // A second press and release at the same point with no move counts as a tap beside the
        // avatar.
        ball.dispatchTouchEvent(MotionEvent.obtain(30L, 30L, MotionEvent.ACTION_DOWN, 10f, 28f, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(30L, 40L, MotionEvent.ACTION_UP, 10f, 28f, 0));
        assertFalse(controller.isShowingRoom(7L));
        // The tap starts the room's screen with 7 as the "roomId" extra, and the room stops
        // counting as shown.
        assertEquals(7L, shadowOf(app).getNextStartedActivity().getLongExtra("roomId", 0L));
    }
}
