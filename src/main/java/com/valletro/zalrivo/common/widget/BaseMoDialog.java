package com.valletro.zalrivo.common.widget;

import android.content.Context;

import com.valletro.zalrivo.common.R;

/**
 * The base of the room's sheet dialogs: no title and a see-through window, so each subclass lays
 * out its own content and window in onCreate.
 */
public class BaseMoDialog extends android.app.Dialog {

    public BaseMoDialog(Context context) {
        super(context, R.style.AppDialog);
    }
}
