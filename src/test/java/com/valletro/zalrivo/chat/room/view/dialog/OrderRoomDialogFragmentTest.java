package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import com.zalrivo.model.pb.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In a dispatch-order room whose owner sits on the host seat, the order button opens the order dialog: zones and
 * genders to pick; an order that can't be placed leaves it open; close ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRoomDialogFragmentTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    @Test
    public void theHostOpensTheOrderDialogInTheOrderRoom() throws Exception {
        BackendStandIn.getInstance().reset();
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_DISPATCH, 42L);

        OrderView orderButton = room.fragment.getView().findViewById(R.id.room_order_view);
        for (int i = 0; i < 300 && !orderButton.isHostOnSeat(); i++) {
            EnteredRoom.idle();
        }
        orderButton.performClick();
        EnteredRoom.idle();
        OrderRoomDialogFragment dialog = null;
        for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
            dialog = f instanceof OrderRoomDialogFragment ? (OrderRoomDialogFragment) f : dialog;
        }
        View root = null;
        for (int i = 0; i < 300 && (root == null || ((RecyclerView) root.findViewById(R.id.rvGender)).getAdapter().getItemCount() == 0); i++) {
            EnteredRoom.idle();
            root = dialog.getView();
        }
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rvServiceZone)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rvGender)).getAdapter().getItemCount());

        root.findViewById(R.id.tvOrder).performClick();
        EnteredRoom.idle();
        assertTrue(dialog.isAdded());

        root.findViewById(R.id.ivClose).performClick();
        EnteredRoom.idle();
        assertFalse(dialog.isAdded());
    }
}
