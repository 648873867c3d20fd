package com.valletro.zalrivo.common.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A dialog's key listener that hands the back key (on release) to onBackPress; a true answer keeps
 * the dialog from closing, false lets the dialog go back as usual. Other keys pass on.
 */
public abstract class OnDialogBackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return onBackPress();
        }
        return false;
    }

    public abstract boolean onBackPress();
}
