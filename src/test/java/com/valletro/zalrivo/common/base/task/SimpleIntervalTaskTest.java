/*
 * Drives a SimpleIntervalTask on the main looper's virtual clock, bound to a set-up activity, and
 * counts its runs across start, pause, resume and stop.
 */
package com.valletro.zalrivo.common.base.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The room list's periodic refresh: runs at start and each interval; pause, resume and stop. */
@RunWith(RobolectricTestRunner.class)
public class SimpleIntervalTaskTest {

    /**
     * Moves the main looper's clock forward by millis and runs whatever falls due, so pass(0) runs
     * only what is already due now.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void runsEachIntervalUntilPausedAndGoesOnAfterResume() {
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger runs = new AtomicInteger();
        SimpleIntervalTask task = new SimpleIntervalTask(runs::incrementAndGet, 1000);
        task.bindLifecycle(owner);

        task.start();
        // start runs the action once at once, so the count is 1 before any interval has passed.
        pass(0);
        assertEquals(1, runs.get());
        pass(1000);
        assertEquals(2, runs.get());

        task.pause();
        pass(5000);
        assertEquals(2, runs.get());

        task.resume();
        pass(0);
        // Resume does not run at once: the count stays 2 at pass(0) and reaches 3 only after a
        // full 1000 ms interval.
        assertEquals(2, runs.get());
        pass(1000);
        assertEquals(3, runs.get());

        task.stop();
        // After stop, five intervals pass with no run.
        pass(5000);
        assertEquals(3, runs.get());
    }
}
