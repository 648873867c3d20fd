/*
 * Drives the Banner carousel in a real Activity window. The first case advances the main looper's
 * clock so auto-turning runs, and logs the page indices the outer listener reports. The second
 * builds one home page from a protobuf carousel item and clicks it to read the intent it starts.
 */
package com.valletro.zalrivo.common.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valletro.zalrivo.common.R;
import com.zalrivo.model.pb.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home and rooms tabs' carousel: pages from the holder creator, turning on and wrapping round; a tapped page opens its link. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void turnsPastTheLastPageBackToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner<String> banner = new Banner<>(activity);
        activity.setContentView(banner);
        List<Integer> selected = new ArrayList<>();
        // The outer listener receives real page indices, 0 to 2, not pager positions that include
        // the wrap-round copy.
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
        // The indicator gets one child per page, so three pages give three children.
        assertEquals(3, indicator.getChildCount());

        banner.startTurning();
        // Four 4.5 s steps of the paused main looper's clock, 18 s in all, let the turning timer
        // fire repeatedly.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        }
        // a, then b, c, the copy of a (which reports nothing), a again and b.
        assertEquals(Arrays.asList(0, 1, 2, 0, 1), selected);
    }

    @Test
    public void tappingAHomeBannerOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner<Feed.CarouselItem> banner = new Banner<>(activity);
        activity.setContentView(banner);
        Feed.CarouselItem item = Feed.CarouselItem.newBuilder()
                .setTitle("Event").setPictureUrl("http://127.0.0.1/event.png").setLinkUrl("http://127.0.0.1/event").build();
        banner.setHolderCreator(new ImageBannerHolderCreator()).setPages(Collections.singletonList(item));
        // Idling the looper lets the banner finish creating its page before the image view is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();

        banner.findViewById(R.id.home_banner_sdv).performClick();

        // Only the link URL, not the picture URL, is passed on as the url extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/event", opened.getStringExtra("url"));
        assertEquals("Event", opened.getStringExtra("title"));
    }
}
