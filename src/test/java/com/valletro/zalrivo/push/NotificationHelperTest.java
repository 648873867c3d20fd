/*
 * Builds and shows a notification through NotificationHelper, then fires its delete and content
 * PendingIntents by hand and checks which activity each one starts: none for dismissal, and the
 * main screen with the route's index for a tap.
 */
package com.valletro.zalrivo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A notification the app shows opens the screen it names when tapped, and nothing when swiped away. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void tapOpensTheNamedScreenAndDismissOpensNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationHelper helper = new NotificationHelper(app);
        // The same id goes to buildNotification and showNotification, and the shadow notification
        // manager is then read under that id.
        helper.showNotification(1002, helper.buildNotification("title", "new message", 42L, 1002, "/home/main?index=message"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1002);
        assertEquals("new message", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The delete intent is sent first, so the null check proves dismissal starts nothing; the
        // idle lets anything it posts run before that check.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valletro.zalrivo.ui.MainActivity", opened.getComponent().getClassName());
        assertEquals("message", opened.getStringExtra("index"));
    }
}
