/*
 * Checks that ClickUtils' single-click listener drops taps that come within INTERVAL_MS of the
 * last tap that ran, using Robolectric's paused clock. A tap at INTERVAL_MS minus 1 is dropped,
 * and one exactly INTERVAL_MS after the first tap runs. So dropped taps do not restart the
 * interval, and reaching the interval exactly counts as elapsed.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClickDebounceTest {

    @Test
    public void tapsInsideTheIntervalAreDroppedAndLaterTapsRun() {
        View button = new View(ApplicationProvider.getApplicationContext());
        // A one-element array lets the lambda change the count.
        int[] clicks = {0};
        ClickUtils.setOnSingleClickListener(button, v -> {
            clicks[0]++;
            return Unit.INSTANCE;
        });

        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickUtils.INTERVAL_MS - 1));
        button.performClick();
        assertEquals(1, clicks[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
