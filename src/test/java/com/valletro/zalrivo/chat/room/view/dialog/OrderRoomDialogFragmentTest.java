/*
 * Runs a dispatch-order room end to end with its owner on the host seat. The helper current reads
 * the room's order for uid 42 straight from the backend, so the test can check what the UI
 * actually placed. The test taps the room's order button and waits for the order dialog to fill
 * its lists. It submits once without a price and once with one. It then finishes the order through
 * the order view's confirm dialog and opens the queue lists. Each step waits on
 * PlacedOrders.waitUntil, because the results arrive asynchronously.
 */
package com.valletro.zalrivo.chat.room.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.backend.BackendStandIn;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.EnteredRoom;
import com.valletro.zalrivo.chat.room.view.orderroom.OrderRequestListWorkDialog;
import com.valletro.zalrivo.chat.room2.view.OrderView;
import com.valletro.zalrivo.order.PlacedOrders;
import com.xiaomi.gamecenter.sdk.RequestSender;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.DispatchOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * In a dispatch-order room whose owner sits on the host seat, the order button opens the order dialog: the host's
 * skills, zones and genders to pick; an order without a price is refused and the dialog stays; one with a price is
 * placed and shown in the room until the host finishes it. The seat-list button opens the host's queue lists.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRoomDialogFragmentTest {

    @After
    public void leaveTheRoom() {
        EnteredRoom.closeLast();
    }

    /**
     * Sends a get request for the room with uid 42 and parses the reply, so asserts compare the
     * backend's record rather than what is on screen.
     */
    private static DispatchOrder.GetDispatchOrderRsp current(long roomId) {
        return RequestSender.getInstance().request("zalrivo.dispatchOrder.get", DispatchOrder.GetDispatchOrderReq.newBuilder()
                .setRoomId(roomId).setUid(42L).build(), DispatchOrder.GetDispatchOrderRsp.parser());
    }

    @Test
    public void theHostPlacesADispatchOrderAndFinishesIt() throws Exception {
        BackendStandIn.getInstance().reset();
        // Runs for user 42 before the room is entered, so whatever it prepares is in place when
        // the room loads.
        PlacedOrders.skillOf(42L);
        EnteredRoom room = EnteredRoom.enterAsHost(Constant.RoomPlayType.ROOM_TYPE_DISPATCH, 42L);
        long roomId = room.fragment.requireArguments().getLong("roomId");
        OrderView orderView = room.fragment.getView().findViewById(R.id.room_order_view);
        // The order button is only tapped once the order view reports that the host is seated.
        PlacedOrders.waitUntil(orderView::isHostOnSeat);

        room.fragment.getView().findViewById(R.id.order_wheat_layout).performClick();
        EnteredRoom.idle();
        OrderRoomDialogFragment dialog = null;
        for (Fragment f : room.fragment.getChildFragmentManager().getFragments()) {
            // Only an OrderRoomDialogFragment among the child fragments is kept, and the last one
            // found wins.
            dialog = f instanceof OrderRoomDialogFragment ? (OrderRoomDialogFragment) f : dialog;
        }
        // A lambda can only capture an effectively final local, so the found dialog is copied into
        // one here.
        OrderRoomDialogFragment shown = dialog;
        // The dialog's view and its skill list fill in asynchronously; waiting for exactly one
        // skill ensures the lists below are loaded.
        PlacedOrders.waitUntil(() -> shown.getView() != null
                && ((RecyclerView) shown.requireView().findViewById(R.id.rvSkills)).getAdapter().getItemCount() == 1);
        View root = shown.requireView();
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rvServiceZone)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rvGender)).getAdapter().getItemCount());

        root.findViewById(R.id.tvOrder).performClick();
        EnteredRoom.idle();
        // Without a price the order is refused and the dialog stays attached.
        assertTrue(shown.isAdded());
        // The order button takes one tap a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) root.findViewById(R.id.etPrice)).setText("100");
        ((EditText) root.findViewById(R.id.etMessage)).setText("two rounds");
        // The looper was advanced one second first, so this tap falls outside the one-tap-a-second
        // limit and is not swallowed.
        root.findViewById(R.id.tvOrder).performClick();
        // A placed order removes the dialog and makes the finish control visible in the order
        // view.
        PlacedOrders.waitUntil(() -> !shown.isAdded() && orderView.findViewById(R.id.tvFinish).getVisibility() == View.VISIBLE);
        assertEquals("singing", current(roomId).getDispatchOrder().getProjectName());
        assertEquals("two rounds", current(roomId).getDispatchOrder().getRemark());

        orderView.performClick();
        // Tapping the order view opens a confirm dialog, and its yes button finishes the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        PlacedOrders.waitUntil(() -> orderView.findViewById(R.id.tvFinish).getVisibility() == View.GONE);
        // Once finished, the backend no longer holds an order for the room.
        assertFalse(current(roomId).hasDispatchOrder());

        room.fragment.getView().findViewById(R.id.newmic_connect_wheat).performClick();
        EnteredRoom.idle();
        // The queue-list button must open OrderRequestListWorkDialog as the newest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OrderRequestListWorkDialog);
    }
}
