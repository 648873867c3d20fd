package com.valletro.zalrivo.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Placing an order (the order page a provider's profile or a room opens): without a connection it says so and closes. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {

    @Test
    public void anOrderPageOpenedOfflineSaysSoAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The screen it is opened from (a profile, a room) is in front: the app's toasts show only then.
        ActivityController<Activity> opener = Robolectric.buildActivity(Activity.class).setup();
        Router.openOrderPage(42L, true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(42L, started.getLongExtra("serveProviderId", -1L));

        CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class, started).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.connection_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        opener.pause().stop().destroy();
    }
}
