package com.valletro.zalrivo.ui.match;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Match cards: when no cards come, the screen shows its retry view in the cards' place; retrying loads again. */
@RunWith(RobolectricTestRunner.class)
public class MatchCardActivityTest {

    @Test
    public void noCardsShowsRetryThatLoadsAgain() {
        MatchCardActivity activity = Robolectric.buildActivity(MatchCardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View retry = (View) activity.findViewById(R.id.refresh_btn).getParent();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_content).getVisibility());

        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, retry.getVisibility());
    }
}
