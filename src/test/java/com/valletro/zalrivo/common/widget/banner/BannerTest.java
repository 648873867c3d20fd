package com.valletro.zalrivo.common.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home and rooms tabs' carousel: pages from the holder creator, turning on and wrapping round. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void turnsPastTheLastPageBackToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner<String> banner = new Banner<>(activity);
        activity.setContentView(banner);
        List<Integer> selected = new ArrayList<>();
        banner.setOuterPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        DashPointView indicator = new DashPointView(activity);
        banner.setIndicator(indicator)
                .setHolderCreator((context, position, item) -> {
                    TextView page = new TextView(context);
                    page.setText(item);
                    return page;
                })
                .setPages(Arrays.asList("a", "b", "c"));
        assertEquals(3, indicator.getChildCount());

        banner.startTurning();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        }
        // a, then b, c, the copy of a (which reports nothing), a again and b.
        assertEquals(Arrays.asList(0, 1, 2, 0, 1), selected);
    }
}
