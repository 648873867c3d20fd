package com.valletro.zalrivo.chat.room2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mmkv.MMKV;
import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New-user guide: the first step spotlights the gift button; its button moves the guide on, skip ends it. */
@RunWith(RobolectricTestRunner.class)
public class RoomGuideHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View giftButton = new View(activity);

    private View showFirstStep(View.OnClickListener listener) {
        MMKV.initialize(activity);
        MMKV.defaultMMKV().encode("key_room_guide_step", -1);
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(giftButton, 60, 60);
        RoomGuideHelper.showFirstGuide(activity, giftButton, listener);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView().findViewById(R.id.v_gift_btn);
    }

    @Test
    public void theGiftButtonOfTheFirstStepMovesTheGuideOn() {
        boolean[] opened = {false};
        View next = showFirstStep(v -> opened[0] = true);
        assertNotNull(next);
        assertFalse(RoomGuideHelper.isFirstStep());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened[0]);
        assertTrue(RoomGuideHelper.isFirstStep());
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.v_gift_btn));
    }

    @Test
    public void skippingEndsTheGuide() {
        boolean[] opened = {false};
        showFirstStep(v -> opened[0] = true);
        activity.getWindow().getDecorView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(opened[0]);
        assertEquals(-1, MMKV.defaultMMKV().decodeInt("key_room_guide_step", 5));
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.v_gift_btn));
    }
}
