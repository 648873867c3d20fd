// Stand-in for the game-center SDK's progress dialog (com.xiaomi.gamecenter.sdk.ui.MiProgressDialog,
// not served): Android's ProgressDialog with the given title and message.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;

public final class MiProgressDialog {
    private MiProgressDialog() {
    }

    public static ProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return ProgressDialog.show(context, title, message);
    }
}
