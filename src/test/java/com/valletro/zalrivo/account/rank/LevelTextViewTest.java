/*
 * Checks which background drawable LevelTextView picks for a rank and the label it shows, reading
 * the resource id that Robolectric records the background was created from.
 */
package com.valletro.zalrivo.account.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import com.valletro.zalrivo.account.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTextViewTest {

    private static int badgeOf(LevelTextView view, int rank) {
        // The same view is reused, so each call overwrites the previous rank and badge.
        view.setRank(rank);
        return shadowOf(((TextView) view.findViewById(R.id.tvRank)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rankPicksItsBandAndShowsTheNumber() {
        LevelTextView view = new LevelTextView(ApplicationProvider.getApplicationContext());
        // Ranks 5/6 and 25/26 sit on band edges; -1, outside the bands, falls to the last badge
        // and is printed as given.
        assertEquals(R.drawable.ic_rank_bg_1, badgeOf(view, 5));
        assertEquals(R.drawable.ic_rank_bg_2, badgeOf(view, 6));
        assertEquals(R.drawable.ic_rank_bg_5, badgeOf(view, 25));
        assertEquals(R.drawable.ic_rank_bg_6, badgeOf(view, 26));
        assertEquals(R.drawable.ic_rank_bg_6, badgeOf(view, -1));
        assertEquals("Lv.-1", ((TextView) view.findViewById(R.id.tvRank)).getText().toString());
    }
}
