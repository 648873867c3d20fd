/*
 * Builds the chat-input popup on a set-up Activity and clicks the three horn rows in turn. After
 * each click it reads the message input's length limit from its first input filter.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room's chat input: the horn picked (all, region, this room) sets how long the message may be. */
@RunWith(RobolectricTestRunner.class)
public class EmotionPopWindowTest {

    /**
     * Assumes the first filter on the input is a LengthFilter. If another filter came first, the
     * cast would throw ClassCastException.
     */
    private static int maxLength(EditText edit) {
        return ((InputFilter.LengthFilter) edit.getFilters()[0]).getMax();
    }

    @Test
    public void hornChoiceSetsTheMessageLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionPopWindow pop = new EmotionPopWindow(activity);
        EditText input = pop.getContentView().findViewById(R.id.room_et);

        // Each click replaces the limit rather than adding to it: all gives 70, region gives 50
        // and room gives 140.
        pop.getContentView().findViewById(R.id.llAll).performClick();
        assertEquals(70, maxLength(input));
        pop.getContentView().findViewById(R.id.llRegion).performClick();
        assertEquals(50, maxLength(input));
        pop.getContentView().findViewById(R.id.llRoom).performClick();
        assertEquals(140, maxLength(input));
    }
}
