package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room's order dialog: zones and genders to pick; an order that can't be placed leaves it open; close ends it. */
@RunWith(RobolectricTestRunner.class)
public class OrderRoomDialogFragmentTest {

    @Test
    public void theDialogOffersItsChoicesAndStaysOpenWhenTheOrderIsNotPlaced() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderRoomDialogFragment dialog = OrderRoomDialogFragment.newInstance(7L);
        dialog.show(activity.getSupportFragmentManager());
        View root = null;
        for (int i = 0; i < 300 && (root == null || ((RecyclerView) root.findViewById(R.id.rvGender)).getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root = dialog.getView();
            Thread.sleep(10);
        }
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rvServiceZone)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rvGender)).getAdapter().getItemCount());

        root.findViewById(R.id.tvOrder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        root.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
