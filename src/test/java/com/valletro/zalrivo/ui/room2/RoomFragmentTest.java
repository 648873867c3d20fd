package com.valletro.zalrivo.ui.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Rooms tab: a user who has created a room gets the own room's avatar, which enters that room. */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    @After
    public void signOut() {
        UserManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void ownRoomAvatarEntersTheOwnRoom() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        long roomId = EnteredRoom.create(5150L);
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", "room");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View ownRoom = activity.findViewById(R.id.ivHead);
        for (int i = 0; i < 300 && !ownRoom.isClickable(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(ownRoom.isClickable());

        ownRoom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.valletro.zalrivo.chat.room2.RoomActivity", started.getComponent().getClassName());
        assertEquals(roomId, started.getLongExtra("roomId", 0));
    }
}
