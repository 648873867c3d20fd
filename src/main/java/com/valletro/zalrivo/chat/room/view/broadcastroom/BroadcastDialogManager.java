package com.valletro.zalrivo.chat.room.view.broadcastroom;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class BroadcastDialogManager {
    public       BroadcastRequestListDialog    requestListDialog;
    public       LifecycleOwner                lifecycleOwner;
    public       Context context;
    public BroadcastRequestListWorkDialog requestListWorkDialog;

    /**
     * Only the context is set here; the dialog fields and the lifecycle owner stay null until
     * assigned from outside.
     */
    public BroadcastDialogManager(Context context) {
        this.context = context;
    }
}
