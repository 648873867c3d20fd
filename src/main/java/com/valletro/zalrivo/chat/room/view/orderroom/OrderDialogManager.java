package com.valletro.zalrivo.chat.room.view.orderroom;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.room.view.popview.InviteOrderListPopWindow;

/**
 * Only holds references for the order room dialogs; none of them is created or shown here.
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

}
