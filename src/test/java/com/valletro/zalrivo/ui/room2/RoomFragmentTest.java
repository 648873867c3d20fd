package com.valletro.zalrivo.ui.room2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rooms tab: entering a room (a room tapped in the list, or the own room's avatar) opens it by its id. */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    @Test
    public void enteringARoomOpensItById() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User();
        user.setId(5150L);
        UserManager.getInstance().setCurrentUser(user);
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", "room");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RoomFragment tab = (RoomFragment) activity.getSupportFragmentManager().findFragmentByTag("room");

        tab.enterRoom(42L);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.valletro.zalrivo.chat.room2.RoomActivity", started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("roomId", 0));
    }
}
