package com.valletro.zalrivo.ui.user.dress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valletro.zalrivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xiaomi.publicview.loadingandretry.LoadingAndRetryLayout;

/** My dress-up: the screen asks the server stand-in for its tabs and shows the pager once they arrive. */
@RunWith(RobolectricTestRunner.class)
public class MyDressUpActivityTest {

    @Test
    public void tabsAnswerShowsThePager() throws InterruptedException {
        MyDressUpActivity activity = Robolectric.buildActivity(MyDressUpActivity.class).setup().get();
        View pager = activity.findViewById(R.id.container_viewPage);
        LoadingAndRetryLayout states = (LoadingAndRetryLayout) pager.getParent();
        for (int i = 0; i < 500 && pager.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, states.getMRetryView() == null ? View.GONE : states.getMRetryView().getVisibility());
    }
}
