// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): shows its text dialog.
package com.xiaomi.mipay.ui;

import android.app.FragmentManager;

public class DialogFragmentHelper {
    private static final String TAG = "TextConfirmDialogFragment";

    public static void showTextDialog(FragmentManager manager, TextConfirmDialogFragment.OnConfirmListner listener) {
        TextConfirmDialogFragment dialog = new TextConfirmDialogFragment();
        dialog.setOnConfirmListener(listener);
        dialog.show(manager, TAG);
    }

    public static void onConfigChanged(FragmentManager manager) {
        // The dialog sizes itself again in its own onResume after a configuration change.
    }
}
