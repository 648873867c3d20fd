package com.valletro.zalrivo.chat.room.view.orderroom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.room.view.popview.InviteOrderListPopWindow;
import com.valletro.zalrivo.chat.room.view.socialroom.SocialRequestListWorkDialog;

/**
 * Holds the order room dialogs; each is created on first use and reused.
 */
public class OrderDialogManager {

    public Context context;

    public OrderRequestListDialog orderRequestListDialog;

    public OrderRequestListWorkDialog orderRequestListWorkDialog;

    public LifecycleOwner lifecycleOwner;

    public InviteOrderListPopWindow inviteOrderListPopWindow;

    /**
     * Every other field stays null until assigned from outside.
     */
    public OrderDialogManager (Context context) {
        this.context = context;
    }

    /** The applicant's view of the normal or the provider queue (uid and room, in the request's order). */
    public final void openRequestListForRoom(long userId, long roomId, boolean normalQueue,
                                             OrderRequestListDialog.ApplyListener listener) {
        if (orderRequestListDialog == null) {
            orderRequestListDialog = new OrderRequestListDialog(context, lifecycleOwner);
        }
        orderRequestListDialog.showForSeat(userId, roomId, normalQueue, listener);
    }

    /** The host's view of both queues. */
    public final void openRequestListForSeat(long userId, long roomId,
                                             SocialRequestListWorkDialog.OnUserSelectedListener listener) {
        if (orderRequestListWorkDialog == null) {
            orderRequestListWorkDialog = new OrderRequestListWorkDialog(context, lifecycleOwner);
        }
        orderRequestListWorkDialog.show(userId, roomId, listener);
    }

    /** Lists the users the host can invite to seat {@code seatIndex}. */
    public final void openInviteOrderList(long roomId, long userId, View anchorView,
                                          InviteOrderListPopWindow.InviteSelectListener listener, int seatIndex) {
        if (inviteOrderListPopWindow != null && inviteOrderListPopWindow.isShowing()) {
            inviteOrderListPopWindow.dismiss();
        }
        inviteOrderListPopWindow = new InviteOrderListPopWindow(roomId, userId);
        inviteOrderListPopWindow.sourceType = seatIndex;
        inviteOrderListPopWindow.listener = listener;
        inviteOrderListPopWindow.loadInviteList(roomId, userId);
        inviteOrderListPopWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
