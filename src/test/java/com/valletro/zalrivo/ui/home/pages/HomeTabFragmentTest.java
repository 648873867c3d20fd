/*
 * Attaches a HomeTabFragment to a plain FragmentActivity, pumps the main looper until its no-data
 * tip appears, and then checks the tip's text.
 */
package com.valletro.zalrivo.ui.home.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home feed (a channel tab): the tab asks for its skill providers and, with none, shows the no-data hint. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @Test
    public void emptyChannelShowsTheNoDataHint() throws Exception {
        HomeTabFragment tab = HomeTabFragment.newInstance(3, 0, 20, 1, 0, true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment is in place before the polling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        TextView hint = null;
        // Each round runs queued main-thread work and sleeps 10 ms, giving up after 1000 rounds
        // (about 10 s); the tip lookup returns null until the fragment shows it.
        for (int i = 0; i < 1000 && hint == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            hint = host.findViewById(R.id.data_null_tip);
            Thread.sleep(10);
        }
        assertNotNull(hint);
        assertEquals(host.getString(R.string.home_no_data), hint.getText().toString());
    }
}
