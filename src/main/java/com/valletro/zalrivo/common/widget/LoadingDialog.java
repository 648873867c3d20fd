package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.widget.ProgressBar;

import com.valletro.zalrivo.common.R;

/**
 * A spinning progress in a see-through dialog, shown while a popup waits for the server.
 */
public class LoadingDialog extends android.app.Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.AppDialog);
        setContentView(new ProgressBar(context));
    }
}
