package com.valletro.zalrivo.chat.room.view.binddateroom;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;

/**
 * Holds the bind-date dialogs for one context; only the step confirm dialog is created lazily
 * here.
 */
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

    /**
     * The dialog is built once and then reused. Only the title is passed on; text is ignored and
     * null goes in its place.
     */
    public final void showStepConfirm(String title, String text, View.OnClickListener clickListener) {
        if (stepConfirmDialog == null) {
            stepConfirmDialog = new BindDateStepConfirmDialog(context);
        }
        stepConfirmDialog.showConfirm(title, null, clickListener);
    }

    /**
     * Does nothing if the confirm dialog was never shown.
     */
    public final void dismissStepConfirm() {
        if (stepConfirmDialog != null) {
            stepConfirmDialog.dismiss();
        }
    }
}
