/*
 * Creates each binddate dialog lazily on its first request and keeps it for reuse, so later calls
 * show the same instance again with new arguments. The notify result and request list dialogs
 * capture lifecycleOwner in their constructors, so setLifecycleOwner has to run before the first
 * of those calls to reach them. The invite pop window differs from the others: one already showing
 * is dismissed first, and its callback is replaced on every call.
 */
package com.valletro.zalrivo.chat.room.view.binddateroom;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;
import com.xiaomi.gamecenter.sdk.UserActionCallback;

public class BindDateDialogManager {

    public Context context;

    public InviteListPopWindow invitePopWindow;
    public BindDateRequestListWorkDialog requestListWorkDialog;
    public BindDateRequestListDialog requestListDialog;
    public BindDateNotifyResultDialog notifyResultDialog;
    public BindDateIntroDialog introDialog;

    public LifecycleOwner lifecycleOwner;
    private BindDateStepConfirmDialog stepConfirmDialog;

    public BindDateDialogManager(Context context) {
        this.context = context;
    }

    public final void showStepConfirm(String title, String text, View.OnClickListener clickListener) {
        if (stepConfirmDialog == null) {
            stepConfirmDialog = new BindDateStepConfirmDialog(context);
        }
        stepConfirmDialog.showConfirm(title, null, clickListener);
    }

    /**
     * Does nothing if the confirm dialog was never created.
     */
    public final void dismissStepConfirm() {
        if (stepConfirmDialog != null) {
            stepConfirmDialog.dismiss();
        }
    }

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void showIntro(String imageUrl) {
        if (introDialog == null) {
            introDialog = new BindDateIntroDialog(context);
        }
        introDialog.showIntro(imageUrl);
    }

    /**
     * Shows the matching results of one step: {@code userId} and {@code roomId} go to the dialog in
     * the order its request takes them (uid, room, step).
     */
    public final void showNotifyResultDialog(long userId, long roomId, long stepId) {
        if (notifyResultDialog == null) {
            // lifecycleOwner is read only here, at construction; if it is null at this moment,
            // this dialog keeps null for good.
            notifyResultDialog = new BindDateNotifyResultDialog(context, lifecycleOwner);
        }
        notifyResultDialog.showWithIds(userId, roomId, stepId);
    }

    /** The guest's view of the man or woman queue (uid and room, in the request's order). */
    public final void showRequestListDialog(long userId, long roomId, boolean isManQueue,
                                            BindDateRequestListDialog.RequestActionListener listener) {
        if (requestListDialog == null) {
            requestListDialog = new BindDateRequestListDialog(context, lifecycleOwner);
        }
        requestListDialog.showRequests(userId, roomId, isManQueue, listener);
    }

    /** The host's view of both queues (uid and room, in the request's order). */
    public final void showRequestListWorkDialog(long userId, long roomId,
                                                BindDateRequestListWorkDialog.ApplyListener listener) {
        if (requestListWorkDialog == null) {
            requestListWorkDialog = new BindDateRequestListWorkDialog(context, lifecycleOwner);
        }
        requestListWorkDialog.showRequests(userId, roomId, listener);
    }

    /** Lists the online users the host can invite to seat {@code seatIndex}. */
    public final void showInviteMicPopWindow(long roomId, long userId, View anchorView, int seatIndex,
                                             UserActionCallback callback) {
        // Closing a window that is still open means show() is only ever called on a closed window,
        // which then opens at the new anchor.
        if (invitePopWindow != null && invitePopWindow.isShowing()) {
            invitePopWindow.dismiss();
        }
        if (invitePopWindow == null) {
            // The room and user ids are fixed when the window is first built; later calls with
            // other ids reuse this window unchanged.
            invitePopWindow = new InviteListPopWindow(roomId, userId, UserListType.INVITE);
        }
        // Replaced on every call, so only the most recent caller receives user actions.
        invitePopWindow.callback = callback;
        invitePopWindow.show(anchorView, Constant.SeatApplyQueueType.SAQT_NORMAL, seatIndex);
    }
}
