/*
 * Checks that TelephoneStateReceiver turns phone-state broadcasts into SystemEvent posts on the
 * default EventBus only while it is registered. The test subscribes itself and records each
 * event's phoneStatus. It sends one broadcast while the receiver is registered and one after
 * unregister, and expects only the first state.
 */
package com.valletro.zalrivo.chat.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The room screen hears of calls through SystemEvent while its phone-state receiver is registered. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TelephoneStateReceiverTest {
    /**
     * Filled by onEvent; EventBus delivers on the posting thread by default, which here is the
     * main looper that handles the broadcast.
     */
    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onEvent(SystemEvent event) {
        states.add(event.phoneStatus);
    }

    @Test
    public void callStatesReachTheRoomOnlyWhileRegistered() {
        Application app = ApplicationProvider.getApplicationContext();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        EventBus.getDefault().register(this);
        try {
            TelephoneStateReceiver receiver = TelephoneStateReceiver.register(app);
            // The broadcast carries no extras, so the OFFHOOK state the test expects comes from
            // the telephony shadow set just before it.
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            // Broadcasts are delivered on the main looper, so it is idled before the receiver is
            // unregistered.
            shadowOf(android.os.Looper.getMainLooper()).idle();

            TelephoneStateReceiver.unregister(app, receiver);
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            // Unregisters even when the test fails, so this object does not stay subscribed on the
            // shared default bus.
            EventBus.getDefault().unregister(this);
        }

        // Only OFFHOOK arrives; the IDLE broadcast sent after unregister produces no event.
        assertEquals(1, states.size());
        assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, (int) states.get(0));
    }
}
