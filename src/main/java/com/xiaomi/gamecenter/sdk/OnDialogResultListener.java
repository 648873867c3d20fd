package com.xiaomi.gamecenter.sdk;

import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

/**
 * The screen behind a dialog hears which choice the dialog closed with ({@code which}) and the
 * dialog's request id (found through the dialog's getDialogListener).
 */
public interface OnDialogResultListener {
    void onDialogResult(BaseDialogFragment dialog, int which, int requestId);
}
