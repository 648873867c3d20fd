package com.valletro.zalrivo.ui.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valletro.zalrivo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Splash ad: with no ad handed over, the splash opens the home screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void withoutAnAdTheSplashGoesStraightHome() {
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, new Intent()).create();
        SplashAdActivity splash = controller.get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.destroy();
    }
}
