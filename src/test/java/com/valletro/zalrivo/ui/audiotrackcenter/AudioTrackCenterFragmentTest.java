package com.valletro.zalrivo.ui.audiotrackcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice-post tab shows the track centre; its followed page loads its list, which no named
 * command gives, so the page shows its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackCenterFragmentTest {

    @Test
    public void voicePostTabShowsTheCentreWithTheFollowedListsErrorView() {
        Router.openPageWithTab("audio_track_center", "attention");
        Intent started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AudioTrackCenterFragment centre = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioTrackCenterFragment) {
                centre = (AudioTrackCenterFragment) f;
            }
        }
        assertNotNull(centre);
        assertEquals(0, ((ViewPager) centre.requireView().findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = null;
        for (int i = 0; i < 50 && list == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : centre.getChildFragmentManager().getFragments()) {
                if (f instanceof AudioTrackAttentionFragment && f.getView() != null) {
                    RecyclerView rv = f.requireView().findViewById(R.id.attentionRv);
                    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
                    if (adapter.getEmptyLayout() != null && adapter.getEmptyLayout().findViewById(R.id.data_null_tip) != null) {
                        list = rv;
                    }
                }
            }
        }
        assertNotNull(list);
    }
}
