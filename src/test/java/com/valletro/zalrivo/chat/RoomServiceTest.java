/*
 * Checks RoomService's foreground notification with Robolectric's service controller.
 * RoomService.start only records an intent, so each test finds it among the started services,
 * builds the service from it and delivers start commands by hand. The shadow then reports what
 * foreground notification was posted and whether the service stopped itself. A second command with
 * the stop action ends the foreground state, and a room with no name yields no notification.
 */
package com.valletro.zalrivo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalrivo.model.pb.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;

/** While the user is in a room the service keeps an "in room" notification; sign-out stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomServiceTest {

    @Test
    public void enteringARoomShowsItsNotificationAndStopStopsTheService() {
        Application app = ApplicationProvider.getApplicationContext();
        Room.RoomInfo room = Room.RoomInfo.newBuilder().setRoomId(1001L).setName("Night talk").build();

        // start records the intent, with the room id under room_id; the service is not run until
        // the controller below builds it.
        RoomService.start(app, room);
        Intent started = nextRoomServiceIntent(app);
        assertNotNull(started);
        assertEquals(1001L, started.getLongExtra("room_id", -1));

        ServiceController<RoomService> controller = Robolectric.buildService(RoomService.class, started).create();
        // Start ids 1 and then 2 are two separate commands to the same service instance.
        controller.startCommand(0, 1);
        ShadowService shadow = shadowOf(controller.get());
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        // The text is the room_service_content string formatted with the room's name, here "Night
        // talk".
        assertEquals(app.getString(R.string.room_service_content, "Night talk"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // withIntent swaps the intent on the same controller, so the stop action reaches the
        // instance that is already running.
        controller.withIntent(new Intent(app, RoomService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE"))
                .startCommand(0, 2);
        assertTrue(shadow.isStoppedBySelf());
        assertTrue(shadow.isForegroundStopped());
    }

    @Test
    public void roomWithoutNameShowsNoNotification() {
        Application app = ApplicationProvider.getApplicationContext();
        RoomService.start(app, Room.RoomInfo.newBuilder().setRoomId(5L).build());
        Intent started = nextRoomServiceIntent(app);

        ServiceController<RoomService> controller = Robolectric.buildService(RoomService.class, started).create();
        controller.startCommand(0, 1);

        assertNull(shadowOf(controller.get()).getLastForegroundNotification());
    }

    /** The app's database also starts Room's invalidation service; skip to the room service. */
    private static Intent nextRoomServiceIntent(Application app) {
        Intent intent;
        // Drains started-service intents until one names RoomService; returns null if the queue
        // runs out first.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !RoomService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
