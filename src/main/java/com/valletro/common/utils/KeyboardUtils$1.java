/*
 * ResultReceiver that toggles the soft keyboard back when the reported result says the soft input
 * is hidden.
 */
package com.valletro.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import u.g.i.f;

public final class KeyboardUtils$1 extends ResultReceiver {
    public KeyboardUtils$1(Handler paramHandler) {
        // The handler picks the thread on which onReceiveResult runs.
        super(paramHandler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 1 and 3: the soft input stayed or became hidden, so toggle it.
        if ((resultCode == 1) || (resultCode == 3)) {
            InputMethodManager imm = (InputMethodManager) f.r().getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the service is unavailable, the toggle is silently skipped.
            if (imm != null) {
                // toggleSoftInput flips the current state, so a keyboard that was just reported
                // hidden is shown.
                imm.toggleSoftInput(0, 0);
            }
        }
    }
}
