package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The publish screen's exit dialog: asks whether to keep the unsent post as a draft; each button
 * closes it and runs the caller's listener (save, or leave without saving).
 */
public class NewPublishDraftDialog extends AlertDialog {

    public NewPublishDraftDialog(Context context) {
        super(context);
        setMessage("是否保存草稿？");
    }

    public void setClickListeners(final View.OnClickListener saveListener, final View.OnClickListener discardListener) {
        setButton(BUTTON_POSITIVE, "保存草稿", (dialog, which) -> saveListener.onClick(getButton(BUTTON_POSITIVE)));
        setButton(BUTTON_NEGATIVE, "不保存", (dialog, which) -> discardListener.onClick(getButton(BUTTON_NEGATIVE)));
        show();
    }
}
