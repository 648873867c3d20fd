/*
 * Holds a ShowDialogClickListener for use as the ActionDialog's listener; it declares no methods
 * of its own, so all behaviour comes from the interface.
 */
package com.valletro.zalrivo.room.activity;

import app.core.main.component.room.dialog.ActionDialogListener;

public class DialogCallback implements ActionDialogListener {

    private final ShowDialogClickListener listener;

    public DialogCallback(ShowDialogClickListener listener) {
        this.listener = listener;
    }
}
