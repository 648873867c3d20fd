/*
 * Feeds synthetic touch events straight into an anonymous VoiceTouchListener and records, in
 * order, which of its four callbacks fire as words in a shared buffer. Each scenario clears the
 * buffer first.
 */
package com.valletro.zalrivo.common.utils;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Press to record: lifting keeps the recording, sliding above the button cancels it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTouchListenerTest {
    /**
     * Callbacks append their word with a trailing space, except the final keep or cancel, so a
     * whole gesture reads as one line.
     */
    private final StringBuilder heard = new StringBuilder();
    private final View button = new View(ApplicationProvider.getApplicationContext());
    private final VoiceTouchListener listener = new VoiceTouchListener() {
        @Override
        public boolean onTouchDown() {
            heard.append("down ");
            return true;
        }

        @Override
        public void onTouchMove(boolean isMoveUp) {
            heard.append(isMoveUp ? "above " : "back ");
        }

        @Override
        public void onTouchUp() {
            heard.append("keep");
        }

        @Override
        public void onTouchCancel() {
            heard.append("cancel");
        }
    };

    private void touch(int action, float y) {
        // Each event has down time and event time 0, x = 10 and no meta state; only the action and
        // y vary.
        listener.onTouch(button, MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void liftingKeepsSlidingUpCancelsAndABusyButtonIgnoresTouches() {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_UP, 10);
        assertEquals("down keep", heard.toString());

        heard.setLength(0);
        touch(MotionEvent.ACTION_DOWN, 10);
        // y = -40 lies above the button's top edge at 0, so the move reports isMoveUp as true, and
        // lifting there then cancels instead of keeping.
        touch(MotionEvent.ACTION_MOVE, -40);
        touch(MotionEvent.ACTION_UP, -40);
        assertEquals("down above cancel", heard.toString());

        heard.setLength(0);
        // With canTouch false even the down is ignored, so no callback runs for the whole gesture.
        listener.canTouch = false;
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_UP, 10);
        assertEquals("", heard.toString());
    }
}
