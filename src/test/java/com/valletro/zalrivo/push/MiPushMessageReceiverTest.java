/*
 * Sends the push SDK's clicked-message broadcast to the app twice and checks what each one starts.
 * With AppActivityManager's activity stack empty, the launch screen is started with the route as
 * an extra. With one activity on the stack, the main screen is started with the index value from
 * the route's query. The shared stack is emptied first and restored afterwards so other tests keep
 * their state.
 */
package com.valletro.zalrivo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** A tapped push notification opens the screen its route names, or starts the app carrying the route. */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

    @Test
    public void tapOpensTheRouteWhenRunningAndStartsTheLauncherWithItWhenNot() {
        Application app = ApplicationProvider.getApplicationContext();
        MiPushMessage message = new MiPushMessage();
        message.setContent("/home/main?index=message");
        // The action and the type and message extras use the push SDK receiver's constants, so the
        // broadcast reads as a clicked message; setPackage limits it to this app.
        Intent tap = new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);

        // Screens other tests opened are still on the app's activity stack: start from none.
        Stack<Activity> stack = AppActivityManager.getInstance().activityStack;
        // Copies the stack before clearing it, since clear() acts on the shared instance; the
        // finally block puts the copy back even when an assertion fails.
        List<Activity> before = new ArrayList<>(stack);
        stack.clear();
        try {
            tapWhenNotRunningAndThenRunning(app, tap, stack);
        } finally {
            stack.clear();
            stack.addAll(before);
        }
    }

    private static void tapWhenNotRunningAndThenRunning(Application app, Intent tap, Stack<Activity> stack) {
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valletro.zalrivo.ui.SplashActivity", launch.getComponent().getClassName());
        assertEquals("/home/main?index=message", launch.getStringExtra("route_url"));

        // The activity is built but never created; it only has to sit on the stack for the app to
        // count as running.
        stack.push(Robolectric.buildActivity(Activity.class).get());
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valletro.zalrivo.ui.MainActivity", opened.getComponent().getClassName());
        // The route /home/main?index=message becomes MainActivity with message as its index extra.
        assertEquals("message", opened.getStringExtra("index"));
    }
}
