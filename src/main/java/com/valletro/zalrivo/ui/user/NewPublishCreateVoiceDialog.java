package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The recorder's "making the voice post" dialog: shown while the voice and pictures are put
 * together; it closes itself once shown, and the caller's dismiss listener hands on the result.
 */
public class NewPublishCreateVoiceDialog extends AlertDialog {

    public NewPublishCreateVoiceDialog(Context context) {
        super(context);
        setMessage("正在合成声音动态");
        setCancelable(false);
    }

    public void showWithDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        show();
        getWindow().getDecorView().post(this::dismiss);
    }
}
