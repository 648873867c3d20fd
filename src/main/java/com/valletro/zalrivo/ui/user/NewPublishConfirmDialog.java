package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The recorder's confirm dialog: setContent shows a title, a note and two buttons; the first
 * closes it, the second runs the caller's listener.
 */
public class NewPublishConfirmDialog extends AlertDialog {

    public NewPublishConfirmDialog(Context context) {
        super(context);
    }

    public void setContent(String title, String message, String cancelText, String confirmText,
                           final View.OnClickListener confirmListener) {
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> confirmListener.onClick(getButton(BUTTON_POSITIVE)));
        show();
    }
}
