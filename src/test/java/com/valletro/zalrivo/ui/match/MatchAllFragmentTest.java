package com.valletro.zalrivo.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiaomi.publicview.loadingandretry.LoadingAndRetryLayout;

/** Match tab: the tab frame shows the match page, which shows its retry view when no match list comes, and its filter button opens the filter. */
@RunWith(RobolectricTestRunner.class)
public class MatchAllFragmentTest {

    @Test
    public void matchTabShowsRetryAndOpensTheFilter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", "match")).setup().get();
        Fragment match = activity.getSupportFragmentManager().findFragmentByTag("match");
        assertTrue(match instanceof MatchAllFragment);
        shadowOf(Looper.getMainLooper()).idle();

        LoadingAndRetryLayout states = (LoadingAndRetryLayout) match.requireView().findViewById(R.id.mvContent)
                .getParent().getParent();
        assertEquals(View.VISIBLE, states.getMRetryView().getVisibility());

        match.requireView().findViewById(R.id.tvFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(match.getChildFragmentManager().getFragments().get(0) instanceof FilterDialogFragment);
    }
}
