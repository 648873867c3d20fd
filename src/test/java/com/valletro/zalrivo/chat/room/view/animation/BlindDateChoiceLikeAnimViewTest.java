/*
 * Runs BlindDateChoiceLikeAnimView's heart flight on the Robolectric main looper with native
 * graphics and advances the clock by two seconds so any flight finishes. The end listener receives
 * the id passed to setAnimPath. That lets the tests see which flight landed and, when a second
 * path replaces the first, that the later one lands last.
 */
package com.valletro.zalrivo.chat.room.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Blind-date mode: the heart flies from the chooser's seat to the chosen one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlindDateChoiceLikeAnimViewTest {

    @Test
    public void heartFliesToTheChosenSeatAndReportsIt() {
        BlindDateChoiceLikeAnimView view = new BlindDateChoiceLikeAnimView(ApplicationProvider.getApplicationContext());
        List<Long> landed = new ArrayList<>();
        // Each landing appends the id given with its path, so the list records both order and
        // count.
        view.setOnAnimEndListener(landed::add);

        view.setAnimPath(new Point(0, 0), new Point(300, 400), 7L);
        assertEquals(View.VISIBLE, view.heartView.getVisibility());
        // Two seconds on the paused looper is taken as long enough for the whole flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.GONE, view.heartView.getVisibility());
        assertEquals(1, landed.size());
        assertEquals(7L, (long) landed.get(0));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.heartView.getLayoutParams();
        // the heart's top-left ends where its centre is on the target point
        assertEquals((int) (300 - view.iconSize / 2f), params.leftMargin);
        assertEquals((int) (400 - view.iconSize / 2f), params.topMargin);
    }

    @Test
    public void aNewFlightCancelsTheRunningOne() {
        BlindDateChoiceLikeAnimView view = new BlindDateChoiceLikeAnimView(ApplicationProvider.getApplicationContext());
        List<Long> landed = new ArrayList<>();
        view.setOnAnimEndListener(landed::add);

        view.setAnimPath(new Point(0, 0), new Point(300, 400), 1L);
        // The second call comes before any time passes, so the first flight is replaced before it
        // has moved.
        view.setAnimPath(new Point(0, 0), new Point(100, 100), 2L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // a cancelled run still ends (Android calls onAnimationEnd after a cancel), then the new one lands
        assertTrue(landed.contains(2L));
        // Id 1 may or may not be in the list; the check is only that 2 lands and lands last.
        assertEquals(2L, (long) landed.get(landed.size() - 1));
    }
}
