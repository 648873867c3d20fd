package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room's first-recharge offer: when its prizes and products are not answered, it closes. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFirstRoomFragmentTest {

    @Test
    public void anOfferThatDoesNotLoadClosesWithoutPaying() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeFirstRoomFragment dialog = RechargeFirstRoomFragment.newInstance(7L, 1, 1);
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && dialog.isAdded(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isAdded());
    }
}
