/*
 * Creates two seat-queue dialogs on first use and reuses them afterwards, one for a listener and
 * one for the host. Both dialogs share the context passed to the constructor and the public
 * lifecycleOwner.
 */
package com.valletro.zalrivo.chat.room.view.broadcastroom;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class BroadcastDialogManager {
    public       BroadcastRequestListDialog    requestListDialog;
    /**
     * Read only when a dialog is first constructed, so it must be assigned before the first show
     * call; assigning it later does not reach a dialog that already exists.
     */
    public       LifecycleOwner                lifecycleOwner;
    public       Context context;
    public BroadcastRequestListWorkDialog requestListWorkDialog;

    public BroadcastDialogManager(Context context) {
        this.context = context;
    }

    /** The listener's view of the seat queue (uid and room, in the request's order). */
    public final void ShowApplyListForSeat(long userId, long roomId,
                                           BroadcastRequestListDialog.ApplyActionListener listener) {
        // The dialog is built once and reused, so later calls only pass new ids and a new listener
        // to it.
        if (requestListDialog == null) {
            requestListDialog = new BroadcastRequestListDialog(context, lifecycleOwner);
        }
        requestListDialog.showForSeat(userId, roomId, listener);
    }

    /** The host's view of the seat queue. */
    public final void open(long userId, long roomId, BroadcastRequestListWorkDialog.OnUserChosenListener listener) {
        // Like the listener dialog, this one is built on the first open and reused by every later
        // call.
        if (requestListWorkDialog == null) {
            requestListWorkDialog = new BroadcastRequestListWorkDialog(context, lifecycleOwner);
        }
        requestListWorkDialog.show(userId, roomId, listener);
    }
}
