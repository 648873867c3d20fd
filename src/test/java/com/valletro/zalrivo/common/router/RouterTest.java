/*
 * Drives the Router's static route call against the Robolectric application and reads what it
 * started through the shadow's queue of started activities. A known path must return true and
 * queue an intent for its screen. An unknown path must return false and queue nothing.
 */
package com.valletro.zalrivo.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Route URLs (pushes, notification taps) open the screen their path names, with their query. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routeUrlOpensItsScreenWithTheQueryAndUnknownRoutesOpenNothing() {
        Application app = ApplicationProvider.getApplicationContext();

        // The query part becomes an intent extra: index=message arrives as the string extra
        // "index".
        assertTrue(Router.route(app, "/home/main?index=message", null, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valletro.zalrivo.ui.MainActivity", started.getComponent().getClassName());
        assertEquals("message", started.getStringExtra("index"));

        assertFalse(Router.route(app, "/no/such/route", null, null));
        // getNextStartedActivity removes the intent it returns, so this check sees only what the
        // unknown route started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
