/*
 * Builds SplashAdActivity with and without an ad_pic_url extra holding a RedirectItem. Without
 * one, create() alone is enough for it to start MainActivity and finish. With one, nothing has
 * started after full setup and idling until tvSkip is tapped, and then MainActivity starts.
 */
package com.valletro.zalrivo.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valletro.zalrivo.R;

import com.valletro.zalrivo.ui.MainActivity;
import com.zalrivo.model.pb.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Splash ad: with no ad handed over, the splash opens the home screen and closes; an ad handed over
 * shows until it is skipped, then home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void withoutAnAdTheSplashGoesStraightHome() {
        // Only create() runs, so the hand-off to home happens in onCreate, before start or resume.
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, new Intent()).create();
        SplashAdActivity splash = controller.get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.destroy();
    }

    @Test
    public void anAdShowsUntilSkippedThenHomeOpens() {
        // Only the picture url is set, and that is enough for the screen to treat the ad as
        // present.
        Home.RedirectItem ad = Home.RedirectItem.newBuilder().setPictureUrl("http://127.0.0.1/ad.png").build();
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class,
                new Intent().putExtra("ad_pic_url", ad)).setup();
        SplashAdActivity splash = controller.get();
        // idle() runs only the work that is due now without advancing the clock, so the null below
        // shows the ad has not been skipped by itself at this point.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.tvSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
