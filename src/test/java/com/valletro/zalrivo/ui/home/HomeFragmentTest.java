package com.valletro.zalrivo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Home feed: the tab frame opens on the home page, which asks for its template and then shows the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeTabLoadsItsTemplateAndShowsThePage() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment);

        LoadingAndRetryLayout states = (LoadingAndRetryLayout) home.requireView()
                .findViewById(R.id.home_refresh_layout).getParent();
        View page = states.getMContentView();
        for (int i = 0; i < 500 && page.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(states.getMLoadingView() == null || states.getMLoadingView().getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.main_empty).getVisibility());
    }
}
