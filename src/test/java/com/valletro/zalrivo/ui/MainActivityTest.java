/*
 * Checks how MainActivity picks and switches its tab. launch() builds it with an optional index
 * extra, and the tests read currentTab and the selected state of the children of main_tab_bar,
 * using position 4 for message, 3 for the voice-post tab and 0 for home. A route through
 * Router.openPageWithTab is caught as the application's next started intent and replayed into a
 * new frame. A repeated tap on the shown tab is observed on the LiveEventBus channel
 * main_tab_double_click. Recreating the frame keeps the chosen tab, and an unknown index falls
 * back to home.
 */
package com.valletro.zalrivo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tab frame: the "index" a route passes picks the tab; tapping the bar switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null index leaves the extra out, so the frame chooses its tab as it would for a plain
     * launch.
     */
    private static MainActivity launch(String index) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        if (index != null) {
            intent.putExtra("index", index);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void routeIndexPicksTheTabAndTheBarSwitchesIt() {
        MainActivity activity = launch("message");
        assertEquals(4, activity.currentTab);
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        assertTrue(bar.getChildAt(4).isSelected());

        // A tap moves both currentTab and the selected flag, and the old child must lose its
        // selection so only one child shows as chosen.
        bar.getChildAt(5).performClick();
        assertEquals(5, activity.currentTab);
        assertFalse(bar.getChildAt(4).isSelected());
        assertTrue(bar.getChildAt(5).isSelected());
    }

    /** A voice post sent opens the voice-post tab; a second tap on a shown tab tells its page. */
    @Test
    public void voicePostTabOpensByRouteAndASecondTapIsPosted() {
        // The route starts the frame from the application with its own extras, so the test catches
        // that intent rather than building one.
        Router.openPageWithTab("audio_track_center", "square");
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(3, activity.currentTab);

        List<String> taps = new ArrayList<>();
        LiveEventBus.get("main_tab_double_click", String.class).observeForever(taps::add);
        ViewGroup bar = activity.findViewById(R.id.main_tab_bar);
        // The first tap on home switches to it and the second, on the now-shown tab, posts home;
        // the same pair on tab 3 posts audio_track_center, so the list holds exactly those two
        // values in that order.
        bar.getChildAt(0).performClick();
        bar.getChildAt(0).performClick();
        bar.getChildAt(3).performClick();
        bar.getChildAt(3).performClick();
        // Idling lets the bus deliver the posted values to the observer before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("home", "audio_track_center"), taps);
    }

    @Test
    public void theTabChosenStaysWhenTheFrameIsRecreated() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).putExtra("index", "message");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ((ViewGroup) controller.get().findViewById(R.id.main_tab_bar)).getChildAt(5).performClick();
        // recreate() destroys and rebuilds the activity, so tab 5 afterwards means the choice was
        // restored rather than taken again from the intent's message index, which would give 4.
        controller.recreate();
        assertEquals(5, controller.get().currentTab);
    }

    @Test
    public void unknownIndexOpensHome() {
        MainActivity activity = launch("nowhere");
        assertEquals(0, activity.currentTab);
        // Idling commits the pending fragment transaction so the home fragment can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
    }
}
